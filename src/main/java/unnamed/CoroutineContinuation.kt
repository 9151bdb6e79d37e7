package unnamed

import kotlin.coroutines.Continuation

/** Kotlin's Continuation under the name the decompiled files use. */
typealias CoroutineContinuation = Continuation<Any?>
