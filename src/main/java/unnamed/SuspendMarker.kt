package unnamed

/** The marker that a suspended call returns (Kotlin's COROUTINE_SUSPENDED) in the form the app's code calls. */
object SuspendMarker {
    @JvmField val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
