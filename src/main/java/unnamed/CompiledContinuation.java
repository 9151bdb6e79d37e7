package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Kotlin's Continuation as the compiled coroutine frames in Java take it; of() hands on any other continuation as one. */
public interface CompiledContinuation extends Continuation<Object> {
    @SuppressWarnings("unchecked")
    static CompiledContinuation of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof CompiledContinuation) {
            return (CompiledContinuation) continuation;
        }
        Continuation<Object> delegate = (Continuation<Object>) continuation;
        return new CompiledContinuation() {
            @Override
            public CoroutineContext getContext() {
                return delegate.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                delegate.resumeWith(result);
            }
        };
    }
}
