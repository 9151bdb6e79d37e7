package unnamed;

/** Holds the subscription that keeps an animated value updated, when there is one. */
public final class AnimationHost {
    public UpdateSubscription subscription;
}

/** An update function subscribed to a value holder (kind picks the merged body). */
final class UpdateSubscription {
    final int kind;
    final ValueHolder holder;
    final ValueFunction update;

    UpdateSubscription(int kind, ValueHolder holder, ValueFunction update) {
        this.kind = kind;
        this.holder = holder;
        this.update = update;
    }
}

/** A value that ConditionalValueSupplier picks between. */
interface FloatValue2 {
}
