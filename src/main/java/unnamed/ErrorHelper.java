package unnamed;

/** Failures of the collection iterators, as Kotlin's collection code throws them. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}
