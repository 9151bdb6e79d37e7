package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/** kotlinx.coroutines' AbstractCoroutine in the form the app's code calls; onCompletion is afterCompletion. */
public abstract class BaseCoroutine extends AbstractCoroutine<Object> {
    public BaseCoroutine(CoroutineContext context, boolean active) {
        super(context, true, active);
    }

    public void onCompletion(Object state) {
    }

    @Override
    protected final void afterCompletion(Object state) {
        onCompletion(state);
    }
}
