package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Kotlin's Continuation under the name the decompiled Java uses; of() hands on any other continuation as one. */
public interface zr0 extends Continuation<Object> {
    @SuppressWarnings("unchecked")
    static zr0 of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof zr0) {
            return (zr0) continuation;
        }
        Continuation<Object> delegate = (Continuation<Object>) continuation;
        return new zr0() {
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
