package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// What SwitchTask's reader kinds take and make: the navigator's setup (0), the highlight toggle (2).

/** The reader's decoration styles with HTML templates: an annotation mark, a page number. */
class AnnotationMarkStyle

class PageNumberStyle

/**
 * The reader's setup lambdas: 12–15 declare the font faces of the Tamil families (each adds its file under fonts/ to
 * the sources), 19 and 20 make the HTML element of an annotation mark and of a page number.
 */
class ConfigLambda(private val kind: Int, flag: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        19 -> """<div class="testapp-annotation-mark"></div>"""
        20 -> """<div class="testapp-page-number"></div>"""
        else -> (arg as MutableList<String>).add("fonts/" + FAMILIES[kind - 12].replace(" ", "") + "-Regular.ttf")
    }

    private companion object {
        val FAMILIES = listOf("Arima Madurai", "Hind Madurai", "Lohit Tamil", "Mukta Malar")
    }
}

/** A state flow's value, set by updateState (StateFlowImpl's: null expects nothing). */
class StateCell(initial: Any?) {
    @JvmField val flow = MutableStateFlow(initial)

    fun getValue() = flow.value

    fun updateState(expected: Any?, value: Any?) = if (expected == null) true.also { flow.value = value } else flow.compareAndSet(expected, value)
}

object SetOps {
    @JvmStatic fun plus(set: Set<*>, element: Any?) = LinkedHashSet(set).apply { add(element) }

    @JvmStatic fun minus(set: Set<*>, element: Any?) = LinkedHashSet(set).apply { remove(element) }
}

/** The highlights' list: loading, then the book's highlight decorations and the ids of those made active. */
sealed interface HighlightsUiState

object HighlightsLoading : HighlightsUiState

class HighlightsLoaded(@JvmField val decorations: List<*>, @JvmField val activations: Set<*>) : HighlightsUiState

/** The reader's highlights, some made active; the reader's selected highlight follows the last toggle. */
class HighlightsViewModel(@JvmField val reader: ReaderViewModel) : ViewModel() {
    @JvmField val state = StateCell(HighlightsLoading)

    init {
        viewModelScope.launch {
            reader.highlightDecorations.collect { decorations ->
                state.updateState(null, HighlightsLoaded(decorations, (state.getValue() as? HighlightsLoaded)?.activations.orEmpty()))
            }
        }
    }

    /** Makes the highlight active, or inactive again (kind 2). */
    fun toggle(id: Int) = SwitchTask(2, this).invoke(id)
}

/** After a toggle: an id that was active leaves the reader without a selected highlight, else it becomes the selected one. */
class HighlightToggleTask(private val wasActive: Boolean, private val model: HighlightsViewModel, private val id: Int, completion: Any?, mask: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.reader.selectHighlight(if (wasActive) null else id.toLong())
}
