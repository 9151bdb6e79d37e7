package unnamed

// The parts of TextStyleState, Readium's EPUB preferences editor: the settings resolved from the preferences, and
// the accessors (merged lambdas, by kind) that its preferences read and write through.

/** Readium's Configurable.Preferences: a set of preferences that an editor edits. */
interface StyleSnapshot

/** Readium's PreferencesEditor: the preferences as edited so far. */
interface StyleProvider {
    fun currentSnapshot(): StyleSnapshot
}

/** Readium's EpubLayout. */
enum class ReflowMode { REFLOWABLE, FIXED }

/** Readium's ImageFilter. */
enum class FilterMode { DARKEN, INVERT }

/** Readium's ReadingProgression. */
enum class WritingDirection { LTR, RTL }

/** Readium's Theme. */
enum class ThemeMode { LIGHT, DARK, SEPIA }

/** The layout's writing mode (Readium's stylesheet layouts). */
enum class WritingMode { CjkVertical, CjkHorizontal, Rtl, Default }

/** Readium's Language: a BCP 47 code. */
data class LocaleInfo(@JvmField val code: String)

object LocaleChecks {
    /** Chinese, Japanese and Korean. */
    @JvmStatic fun isCjk(locale: LocaleInfo) = locale.code.substringBefore('-').lowercase() in setOf("zh", "ja", "ko")
}

/** Readium's EpubDefaults: the values that apply where the preferences leave one unset. */
class Padding(
    @JvmField val values: ParagraphConfig = ParagraphConfig(
        fontSize = 1.0, publisherStyles = true, columnCount = TtsValueOption.AUTO, letterSpacing = 0.0, lineHeight = 1.2,
        pageMargins = 1.0, readingProgression = WritingDirection.LTR, spread = Overflow.NEVER, textAlign = Alignment.START,
        theme = ThemeMode.LIGHT, verticalText = false
    )
)

/** Readium's EpubSettings: every value in force (values), with the direction, language and vertical text. */
class ResolvedParagraph(@JvmField val values: ParagraphConfig) {
    @JvmField val direction = values.readingProgression!!
    @JvmField val locale = values.language
    @JvmField val vertical = values.verticalText!!
}

/** Readium's EpubSettingsResolver: a preference where one is set, else the default. */
class FormatBuilder(@JvmField val store: PreferenceStore, @JvmField val defaults: Padding) {
    fun build(p: ParagraphConfig): ResolvedParagraph = defaults.values.let { d ->
        ResolvedParagraph(
            ParagraphConfig(
                p.fontSize ?: d.fontSize, p.backgroundColor ?: d.backgroundColor, p.publisherStyles ?: d.publisherStyles,
                p.columnCount ?: d.columnCount, p.imageFilter ?: d.imageFilter, p.language ?: d.language,
                p.letterSpacing ?: d.letterSpacing, p.lineHeight ?: d.lineHeight, p.pageMargins ?: d.pageMargins,
                p.readingProgression ?: d.readingProgression, p.spread ?: d.spread, p.textAlign ?: d.textAlign,
                p.theme ?: d.theme, p.verticalText ?: d.verticalText
            )
        )
    }
}

/** The layout the settings give: language, writing mode and direction. */
class LayoutContext(@JvmField val locale: LocaleInfo?, @JvmField val writingMode: WritingMode, @JvmField val direction: WritingDirection)

/** The editor's state: the preferences (snapshot), the settings they resolve to, and the layout. */
class ResolvedStyle(@JvmField val snapshot: ParagraphConfig, @JvmField val paragraph: ResolvedParagraph, @JvmField val layout: LayoutContext)

/** Replaces the editor's preferences by change(preferences) and resolves them again (Readium's updateValues). */
fun TextStyleState.update(change: (ParagraphConfig) -> ParagraphConfig) {
    resolved = resolve(change(resolved.snapshot))
}

/**
 * A preference's accessor, by kind: its value (null when unset), its value in force, or whether it applies. Column
 * count 0, 21, 24; image filter 19 (applies); font size 20, 6, 15; letter spacing 22, 23; line height 25, 1, 2; page
 * margins 3, 4, 5; spread 7, 8, 9; text align 10, 11; publisher styles 12, 13, 14; theme 16, 17, 18.
 */
class StyleStateAccessor(private val state: TextStyleState, private val kind: Int) : NoArgFunction, ValueSupplier {
    override fun invoke(): Any? {
        val preferences = state.resolved.snapshot
        val settings = state.resolved.paragraph.values
        val reflowable = state.reflowMode == ReflowMode.REFLOWABLE
        return when (kind) {
            0 -> preferences.columnCount
            21 -> settings.columnCount
            19 -> settings.theme == ThemeMode.DARK
            20 -> preferences.fontSize
            6 -> settings.fontSize
            22 -> preferences.letterSpacing
            23 -> settings.letterSpacing
            25 -> preferences.lineHeight
            1 -> settings.lineHeight
            2 -> reflowable && settings.publisherStyles == false
            3 -> preferences.pageMargins
            4 -> settings.pageMargins
            7 -> preferences.spread
            8 -> settings.spread
            9 -> !reflowable
            10 -> preferences.textAlign
            11 -> settings.textAlign
            12 -> preferences.publisherStyles
            13 -> settings.publisherStyles
            16 -> preferences.theme
            17 -> settings.theme
            else -> reflowable // 5, 14, 15, 18, 24
        }
    }

    override fun supply() = invoke()
}

/** The image filter's accessor: its value (kind 0) or its value in force (1). */
class StyleStateReader(private val state: TextStyleState, private val kind: Int) : ValueSupplier {
    override fun supply() = if (kind == 0) state.resolved.snapshot.imageFilter else state.resolved.paragraph.values.imageFilter
}

/**
 * Sets a preference, by kind: line height 0, column count 1, page margins 2, spread 3, text align 4, publisher
 * styles 5, theme 6, font size 7, letter spacing 8.
 */
class StyleStateUpdater(private val state: TextStyleState, private val kind: Int) : UnaryFunction {
    override fun invoke(value: Any?): Any {
        state.update {
            when (kind) {
                0 -> it.copy(lineHeight = value as Double?)
                1 -> it.copy(columnCount = value as TtsValueOption?)
                2 -> it.copy(pageMargins = value as Double?)
                3 -> it.copy(spread = value as Overflow?)
                4 -> it.copy(textAlign = value as Alignment?)
                5 -> it.copy(publisherStyles = value as Boolean?)
                6 -> it.copy(theme = value as ThemeMode?)
                7 -> it.copy(fontSize = value as Double?)
                else -> it.copy(letterSpacing = value as Double?)
            }
        }
        return Unit
    }
}

/** Sets the image filter (kind 14). */
class StyleStateAction(private val kind: Int, private val state: TextStyleState) : UnaryFunction {
    override fun invoke(value: Any?): Any {
        state.update { it.copy(imageFilter = value as FilterMode?) }
        return Unit
    }
}

/** Kotlin's reference to a TextStyleState function: kind 6 isLetterSpacingEffective, 7 isTextAlignEffective. */
class FunctionRef(arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, private val kind: Int) :
    () -> Any? {
    override fun invoke(): Any = (receiver as TextStyleState).let { if (kind == 6) it.isLetterSpacingEffective() else it.isTextAlignEffective() }
}

object ArrayConversions {
    @JvmStatic fun toList(values: DoubleArray) = values.toList()
}
