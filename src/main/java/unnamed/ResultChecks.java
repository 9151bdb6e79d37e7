package unnamed;

import kotlin.ResultKt;

/** Kotlin's Result checks in the form the app's code calls. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /** Throws the exception that a coroutine was resumed with, if it was. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
