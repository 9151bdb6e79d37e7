package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// What ScopedStateModel (the saved posts' screen) is made of, under the names it uses.

/** A source of a list that a ScopedStateModel shows (the saved posts). */
interface ScopedSource {
    fun observe(): Flow<Any?>
}

/** Saves and unsaves posts for a ScopedStateModel. */
interface ModelStore {
    suspend fun save(postId: Int)

    suspend fun unsave(postId: Int)
}

/** A ScopedStateModel's state before its source sends anything. */
object EmptyModelState

/** Kotlin's MutableStateFlow in the form the app's code calls. */
object StateFlowFactory {
    fun create(value: Any?) = MutableStateFlow(value)
}

/** Kotlin's asStateFlow in the form the app's code calls. */
object StateFlowViews {
    fun readOnly(flow: MutableStateFlow<Any?>): StateFlow<Any?> = flow.asStateFlow()
}

/** androidx's viewModelScope in the form the app's code calls. */
object ModelScopes {
    fun scopeOf(model: ViewModel) = model.viewModelScope
}

/** Kotlin's launch (mask marks context (1) and start (2) as left out) and withContext in the form the app's code calls. */
object CoroutineLaunch {
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend (CoroutineScope) -> Unit, mask: Int) =
        Coroutines.launch(scope, context, start, block, mask)
}

/** Kind 4 collects the source into the model's state. */
class LaunchBlock(private val source: ScopedSource, private val model: ScopedStateModel, completion: Any?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = source.observe().collect { model.state.value = it }
}
