package unnamed;

/** The steps of a data class's hashCode: add a field's hash, then multiply. */
public final class HashHelpers {
    private HashHelpers() {
    }

    public static int mixString(int hash, String value, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int mixObject(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int mixInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
