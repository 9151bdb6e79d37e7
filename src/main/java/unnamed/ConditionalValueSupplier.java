/*
 * Packs two zero-argument callbacks into one class, picked by kind in a(): kind 0 sets or clears
 * an AnimationHost subscription and returns Unit, and kind 1 returns one of two FloatValue2
 * objects. Fields are typed Object and cast back per kind, so each constructor fixes which casts
 * are valid.
 */
package unnamed;

public final class ConditionalValueSupplier implements NoArgFunction {
    public final int kind;
    public final Object primary;
    public final boolean enabled;
    public final Object secondary;
    public final Object source;

    public ConditionalValueSupplier(AnimationHost animationHost, boolean enabled, ValueFunction valueFunction, ValueHolder valueHolder) {
        this.kind = 0;
        this.primary = animationHost;
        this.enabled = enabled;
        this.secondary = valueFunction;
        this.source = valueHolder;
    }

    public ConditionalValueSupplier(boolean enabled, FloatValue2 whenTrue, FloatValue2 whenFalse, ObservableValue observableValue) {
        this.kind = 1;
        this.enabled = enabled;
        this.primary = whenTrue;
        this.secondary = whenFalse;
        this.source = observableValue;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        Object source = this.source;
        Object secondary = this.secondary;
        Object primary = this.primary;
        boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                AnimationHost host = (AnimationHost) primary;
                ValueFunction update = (ValueFunction) secondary;
                ValueHolder holder = (ValueHolder) source;
                // Replaced on every call, and set to null when disabled or when update is null.
                host.subscription = enabled && update != null ? new UpdateSubscription(4, holder, update) : null;
                return kotlin.Unit.INSTANCE;
            default:
                FloatValue2 iff = (FloatValue2) primary;
                FloatValue2 elsev = (FloatValue2) secondary;
                ObservableValue cond = (ObservableValue) source;
                // Example: enabled with 0.3 gives whenTrue, while 0.5 or a disabled flag gives
                // whenFalse.
                return (enabled && ((Number) cond.getValue()).floatValue() < 0.5f) ? iff : elsev;
        }
    }
}
