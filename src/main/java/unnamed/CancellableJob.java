/*
 * Job contract: cancel, check, run, match a Candidate.
 */
package unnamed;

// basic cancellable operation
public interface CancellableJob {
	boolean isCancelled();
	JobResult apply();
	boolean matches(Candidate candidate);

	void cancel();
}
