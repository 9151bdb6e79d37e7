package unnamed

/** The marker that a suspended call returns (Kotlin's COROUTINE_SUSPENDED) under the name the decompiled files use. */
object SuspendMarker {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
