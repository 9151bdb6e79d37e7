/*
 * View model for the EPUB reader. It keeps the navigator's settings as state resolved from
 * preferences and defaults, and builds decoration scripts per group by diffing each new list
 * against the last one. It also maps the settings to a scroll mode, resolves resource links to
 * absolute URLs, and holds the channels, highlight state and note calls that the reader's screens
 * share. Settings flow from renderState into the read-only scope and into derivedState.
 * locatorState is built once from scope's current value and is then collected in the view model
 * scope.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.flow.map

import java.util.ArrayList
import java.util.LinkedHashMap

class ReaderViewModel(
    application: Application,
    navigatorIdResolver: Navigation,
    val publication: PublicationBundle,
    initialPreferences: ReaderPreferences,
    val scopeIfNotNull: LayoutKind,
    val storage: Storage,
    defaults: PreferenceDefaults,
    val urls: UrlResolver
) : AppViewModelBase() {

    val events: DecorationTemplates
    val channel: EventChannel
    val paginator: SettingsResolver
    val renderState: MutableState
    val scope: ScopeManager
    val derivedState: ScopeManager
    val locatorState: MutableState
    val decorationsByGroup: LinkedHashMap<String, List<*>>
    val listenersByGroup: LinkedHashMap<Any?, Any?>

    init {
        val templates = publication.configuration.decorationTemplates
        // The templates are copied into a new map, so later changes to the configuration's map are
        // not seen through events.
        val map = LinkedHashMap<Any?, Any?>(templates)
        events = DecorationTemplates(map)
        channel = ChannelFactory.create(-2, 6, null)
        paginator = SettingsResolver(navigatorIdResolver.state.preferences, defaults)
        // The starting settings are the preferences passed in, resolved by paginator against the
        // navigator's preferences and the defaults.
        renderState = StateFlows.mutable(paginator.settingsFor(initialPreferences))
        scope = FlowAdapters.asReadOnly(renderState)
        derivedState = FlowOperators.mapState(renderState, ViewModelScopes.of(this), SettingsTransform(this, 0))
        val metadata = publication.metadata
        val resources = publication.resources
        val startUrl = UrlResolver.START_URL
        val weight = FontWeightMode.Default
        val direction = Direction.LTR
        val textSettings = TextSettings(null, weight, direction)
        val noProperties = EmptyMapValue.INSTANCE
        val css = CssProperties(
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, noProperties
        )
        val noItems = EmptyListValue.INSTANCE
        // The starting layout has left-to-right text, the default font weight, all-null CSS
        // properties with no extra properties, no items and the start URL. It is combined with the
        // current EPUB settings and the publication's defaults.
        locatorState = StateFlows.mutable(
            CssBuilder.build(
                LayoutState(textSettings, metadata, css, resources, noItems, startUrl),
                scope.source.value as EpubSettings,
                publication.defaults
            )
        )
        val current = Property()
        current.value = locatorState.value
        val callback = ViewModelCallback(current, this, null, 19)
        // Collection runs for the view model's lifetime; current is seeded with the state's value
        // before collection starts and is handed to the callback.
        AsyncCalls.launchIn(FlowEach(locatorState, callback, 3), ViewModelScopes.of(this))
        decorationsByGroup = LinkedHashMap()
        listenersByGroup = LinkedHashMap()
    }

    /**
     * Records list as the group's current decorations and returns the script commands that take
     * the pages from the previous list to this one. For example, if a group that had two
     * decorations now gets an empty list, the result is one clear command for all resources, with
     * no diff. Otherwise the diff runs on the default dispatcher and yields a map from resource
     * URL to changes, and each entry becomes a command for that URL.
     */
    fun getDecorationScript(list: ArrayList<Any?>, group: String, continuation: ContinuationFrame): Any? {
        val frame: DecorationScriptContinuation
        if (continuation is DecorationScriptContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            frame = continuation
            frame.label = continuation.label - Int.MIN_VALUE
        } else {
            frame = DecorationScriptContinuation(this, continuation)
        }
        var result: Any? = frame.result
        val label = frame.label
        var currentGroup: String = group
        val commands: MutableList<Any?>
        if (label != 0) {
            if (label != 1) {
                Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            commands = frame.commands
            currentGroup = frame.group
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val groups = decorationsByGroup
            val previous = groups[group] ?: EmptyListValue.INSTANCE
            val current = CollectionUtils.toList(list)
            // The stored list is replaced before the diff, so the next call diffs against this
            // list even if this one is cancelled.
            groups[group] = current
            val scripts = ArrayList<Any?>()
            if (current.isEmpty()) {
                scripts.add(
                    ScriptCommand(
                        StringJoins.concat("requestAnimationFrame(function () { readium.getDecorations('", group,
                            "').clear(); });"), ScriptTarget.ALL
                    )
                )
                return scripts
            }
            // Group and command list are kept in the frame because the loop after resuming needs
            // both.
            frame.group = group
            frame.commands = scripts
            frame.label = 1
            result = AppUtils.withContext(AppDispatchers.DEFAULT, DecorationDiff(previous, current, null, 7), frame)
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
            commands = scripts
        }
        for (entry in (result as Map<*, *>).entries) {
            val key = entry.key as ResourceUrl
            // A resource for which no script is produced gets no command.
            val script = DecorationScripts.forGroup(entry.value as List<*>, currentGroup, events) ?: continue
            commands.add(ScriptCommand(script, UrlTarget(key)))
        }
        return commands
    }

    /**
     * When scopeIfNotNull maps to case 1 the fixedMode setting is read, otherwise reflowMode; in
     * both cases ordinal 0 gives AUTO, 1 gives OFF and 2 gives ON. The value is read from scope's
     * current settings on each call.
     */
    fun getScrollMode(): TriState? {
        val mapping = LayoutSwitchMaps.`$SwitchMap$unnamed$m76`[scopeIfNotNull.ordinal]
        val auto = TriState.AUTO
        val off = TriState.OFF
        val on = TriState.ON
        val settingsState = scope
        when (mapping) {
            1 -> {
                val ordinal = (settingsState.source.value as EpubSettings).fixedMode.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            return on
                        }
                        WhenFailures.noBranch()
                        return null
                    }
                    return off
                }
                return auto
            }
            else -> {
                val ordinal = (settingsState.source.value as EpubSettings).reflowMode.ordinal
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            return on
                        }
                        WhenFailures.noBranch()
                        return null
                    }
                    return off
                }
                return auto
            }
        }
    }

    /**
     * Absolute URLs are returned unchanged; relative ones are resolved against the current base
     * URL, or against the default base when there is none.
     */
    fun resolveLink(link: ResourceLink): AbsoluteResourceUrl? {
        val urls = this.urls
        val url = ResourceLink.urlOf(link, null, 3)
        if (url is AbsoluteResourceUrl) {
            return url
        }
        if (url is RelativeResourceUrl) {
            val base = urls.baseUrlSource.current()
            return (base ?: UrlResolver.DEFAULT_BASE_URL).resolve(ResourceLink.urlOf(link, null, 3))
        }
        WhenFailures.noBranch()
        return null
    }

    // The app's reader, which the fragments, menus and activity share, beside the navigator's state above.

    /** Feedback for the reader's fragments (the bookmark results). */
    val fragmentChannel: EventChannel = ChannelFactory.create(-2, 6, null)

    /** Requests for the reader activity (the outline, DRM, external links). */
    val eventChannel: EventChannel = ChannelFactory.create(-2, 6, null)

    /** Read-aloud, when a session is set up for the publication. */
    var tts: SessionManager? = null

    /** The highlight last activated, if any. */
    val selectedHighlight = kotlinx.coroutines.flow.MutableStateFlow<Long?>(null)

    /** The book's highlights, as the navigator decorates them. */
    val highlightDecorations = storage.store.notes.highlights(storage.bookId).map { notes -> notes.map { it.decoration } }

    fun selectHighlight(id: Long?) {
        selectedHighlight.value = id
    }

    /**
     * Stores a new note with no id for the current book, with the given color, locator and text.
     */
    suspend fun addHighlight(locator: Locator, color: Int, note: String) =
        storage.store.notes.insert(Note(null, storage.bookId, color, locator, note))

    /** Adds a bookmark at the locator and tells the fragments whether it was Added or Existing. */
    suspend fun insertBookmark(locator: Locator) =
        fragmentChannel.channel.send(if (storage.store.notes.insertBookmark(storage.bookId, locator)) Added else Existing)
}
