/*
 * Exception whose message names the dispatcher and coroutine context involved, keeping the thrown
 * Throwable as the standard cause and in a field that getCause returns.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Wrapped exception from dispatcher
 */
public final class DispatcherException extends Exception {
	public final Throwable cause;

	@Override
	public final Throwable getCause() {
		return this.cause;
	}

	public DispatcherException(final Throwable cause, final CoroutineDispatcher dispatcher, final CoroutineContext context) {
		super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
		this.cause = cause;
	}
}
