/*
 * Holds a read-only state that starts as null. It is set once to `repository.load()`'s result in a
 * coroutine tied to the view model's lifetime.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FlowViewModel(private val repository: Repository) : ViewModel() {
    private val stateFlow = MutableStateFlow<Any?>(null)
    val state = stateFlow.asStateFlow()
    init {
        viewModelScope.launch { stateFlow.value = repository.load() }
    }
}
