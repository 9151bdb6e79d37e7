/*
 * Takes a Long argument and passes it, with the TimeBase currently held in holder and the stored
 * threshold, scope, dispatcher and next function, to TimedInvocation.run, then returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class TimedInvoker implements Function
{
	public final float threshold;
	public final InvokeScope scope;
	public final InvokeDispatcher dispatcher;
	public final Function next;

	public TimedInvoker(ValueHolder holder, float threshold, InvokeScope scope, InvokeDispatcher dispatcher, Function next) {
		this.holder = holder;
		this.threshold = threshold;
		this.scope = scope;
		this.dispatcher = dispatcher;
		this.next = next;
	}

	public final ValueHolder holder;

	@Override
	public final Object invoke(Object arg) {
		long value = ((Long) arg).longValue();
		// The holder is read on each call, so a TimeBase swapped in later is used by later calls.
		TimeBase timeConstants = (TimeBase) holder.value;
		// getClass throws NullPointerException when the holder holds null, before run is reached.
		timeConstants.getClass();
		TimedInvocation.run(timeConstants, value, threshold, scope, dispatcher, next);
		return Unit.INSTANCE;
	}
}
