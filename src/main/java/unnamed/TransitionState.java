/*
 * Holds the mutable state of a transition: source, cache, offset, count and its own work queue.
 */
package unnamed;

public final class TransitionState {
   public TransitionSource source;
   public TransitionCache cache;
   public long offset = 0L;
   public int count = 0;
   public final WorkQueue queue = new WorkQueue();
}
