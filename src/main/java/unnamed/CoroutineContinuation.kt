package unnamed

import kotlin.coroutines.Continuation

/** Kotlin's Continuation in the form the app's code calls. */
typealias CoroutineContinuation = Continuation<Any?>
