package unnamed;

/** The string-concatenation and data-class hash steps, under the names the files call. */
public final class StringTemplates {
    private StringTemplates() {
    }

    /** One step of a data class's hashCode: adds the float's hash, then multiplies. */
    public static int mixHash(int hash, float value, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static StringBuilder startBuilder(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String concat(Object... parts) {
        return startBuilder(parts).toString();
    }

    public static String surround(String prefix, String suffix, int value) {
        return prefix + value + suffix;
    }

    public static String message(String prefix, String suffix, int value) {
        return surround(prefix, suffix, value);
    }
}
