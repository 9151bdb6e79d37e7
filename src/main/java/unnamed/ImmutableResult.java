package unnamed;

/** A typeface result that stays (Compose's TypefaceResult.Immutable): value is the typeface. */
public class ImmutableResult implements ResolveResult {
    public final Object value;

    public ImmutableResult(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
