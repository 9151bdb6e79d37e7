package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** What opening a book does: show its text or read it aloud. */
enum class ActionType { READ, LISTEN }

/** How a text is laid out for reading: page by page or as one scroll. */
enum class ReadMode { PAGED, SCROLL }

/** The app's colours. */
enum class Theme { LIGHT, DARK }

/** The preference keys of the app's settings; each holds its value's name. */
object Params {
    @JvmField val KEY_TYPE = stringPreferencesKey("action_type")
    @JvmField val KEY_SOURCE = stringPreferencesKey("read_mode")
    @JvmField val KEY_KIND = stringPreferencesKey("theme")
}

/** The main screen's view model: the app's settings as the preference store holds them (null while none is stored). */
class MainViewModel(@JvmField val store: PreferenceStore) : ViewModel() {
    val actionType = stored { it[Params.KEY_TYPE]?.let(ActionType::valueOf) }
    val readMode = stored { it[Params.KEY_SOURCE]?.let(ReadMode::valueOf) }
    val theme = stored { it[Params.KEY_KIND]?.let(Theme::valueOf) }

    private fun <T> stored(read: (androidx.datastore.preferences.core.Preferences) -> T?) =
        store.data.map(read).stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
