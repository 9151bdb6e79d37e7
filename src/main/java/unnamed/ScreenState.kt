package unnamed

/** What the main screen shows: loading, the loaded data with its info line, or an error. */
sealed class ScreenState

/** The data is still loading. */
object LoadingState : ScreenState()

/** The loaded data (the posts) and an info line about them. */
class LoadedState(@JvmField val data: List<*>, @JvmField val info: String) : ScreenState()

/** Loading failed with message. */
class ErrorState(@JvmField val message: String) : ScreenState()

/** The six topics that the help sheet explains. */
enum class ValueFunction { FEED, BOOKS, SEARCH, SAVED, SETTINGS, ARTICLE }

/** One entry of a help sheet: an icon (a vector image or a painter), a title and a description. */
class HelpItem(@JvmField val icon: VectorImage?, @JvmField val painter: androidx.compose.ui.graphics.painter.Painter?,
               @JvmField val title: String, @JvmField val description: String) {
    constructor(icon: VectorImage, title: String, description: String) : this(icon, null, title, description)
    constructor(painter: androidx.compose.ui.graphics.painter.Painter, title: String, description: String) :
        this(null, painter, title, description)
}
