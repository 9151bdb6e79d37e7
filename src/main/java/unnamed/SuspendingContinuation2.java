/*
 * Holds the suspended state of ConnectivityChecker.check: on resume it stores the result, sets the
 * sign bit of flags, and calls check again with itself so the check can continue.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationFrame {
   public Object value;
   public int flags;
   public final ConnectivityChecker owner;

   public SuspendingContinuation2(ConnectivityChecker owner, ContinuationFrame completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.value = result;
      this.flags |= Integer.MIN_VALUE;
      return this.owner.check(this);
   }
}
