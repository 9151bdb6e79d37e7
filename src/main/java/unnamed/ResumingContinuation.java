/*
 * Continuation frame that stores the resumed value and re-enters owner.resume with null arguments
 * and this frame.
 */
package unnamed;

public final class ResumingContinuation extends ContinuationFrame {

	public StateHolder state;
	public Collector first;
	public Collector second;

	public Channel lock;
	public Object result;
	public int suspendState;
	public final ContinuationOwner owner;


	@Override
	public final Object invokeSuspend(final Object value) {
		this.result = value;
		// Setting the sign bit marks the frame as resumed; for example, state 2 becomes
		// 0x80000002.
		this.suspendState |= Integer.MIN_VALUE;
		return this.owner.resume((StateHolder) null, (Collector) null, (Collector) null, this);
	}


	public ResumingContinuation(final ContinuationOwner owner, final kotlin.coroutines.Continuation<Object> completion) {
		super(completion);
		this.owner = owner;
	}

}
