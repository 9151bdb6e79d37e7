package unnamed;

/** Kotlin's error(message) in the form the app's code calls. */
public final class Errors {
    /** Readium's findInstance for ExportException: the first of the throwable and its causes that is one, or null. */
    public static Object findCause(Throwable throwable) {
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof ExportException) {
                return cause;
            }
        }
        return null;
    }

    private Errors() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Kotlin's require failure: throws IllegalArgumentException. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A when without a matching branch (Kotlin's NoWhenBranchMatchedException). */
    public static void fail() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
