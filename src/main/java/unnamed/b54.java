package unnamed;

/** Kotlin's throwOnFailure under the name the decompiled Java uses: a failed result's exception is thrown. */
public final class b54 {
    public static void E(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
