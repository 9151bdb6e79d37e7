package unnamed

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope under the name the decompiled files use. */
typealias bu0 = CoroutineScope
