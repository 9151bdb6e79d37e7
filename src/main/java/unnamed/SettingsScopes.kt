/*
 * Each class holds one settings composable's arguments and, when invoked as a two-argument block
 * (composer, ignored), calls the matching ComposeHelpers function again with them, the shape
 * ScopeUpdateHolder's d is called with. The composer arrives untyped and is cast to ComposerBase,
 * so anything else throws ClassCastException. The stored changed bits are always passed with bit 1
 * set, e.g. 6 becomes 7 while 7 stays 7; the second argument is never read.
 */
package unnamed

import androidx.compose.ui.Modifier

/** The blocks that run a settings composable again with its arguments, the caller's changed bits forced (| 1). */
class ConfigItemRestart(private val title: String, private val setting: ChoiceSetting, private val onChange: NoArgFunction,
                        private val optionSubtitle: ((Any?) -> Any?)?, private val optionLabel: (Any?) -> Any?, private val changed: Int,
                        private val defaults: Int, kind: Int) : (Any?, Any?) -> Any? {
    /**
     * ConfigItem also gets defaults exactly as stored, so its default-argument mask is replayed
     * without the bit forced onto changed.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any =
        ComposeHelpers.ConfigItem(title, setting, onChange, optionSubtitle, optionLabel, composer as ComposerBase, changed or 1, defaults)
}

/**
 * The options list and callbacks are held by reference, so a replay sees any change made to the
 * same list object after construction.
 */
class ConfigGroupRestart(private val title: String, private val options: List<*>, private val enabled: Boolean,
                         private val defaultValue: Any?, private val value: Any?, private val optionSubtitle: ((Any?) -> Any?)?,
                         private val optionLabel: (Any?) -> Any?, private val onOptionSelected: (Any?) -> Any?,
                         private val changed: Int) : (Any?, Any?) -> Any? {
    /**
     * Passes defaultValue before value, as this class's constructor orders them, which differs
     * from RadioOptionsContent's constructor (value first).
     */
    override fun invoke(composer: Any?, ignored: Any?): Any = ComposeHelpers.ConfigGroup(title, options, enabled, defaultValue, value,
        optionSubtitle, optionLabel, onOptionSelected, composer as ComposerBase, changed or 1)
}

class ColorSwatchItemRestart(private val setting: ColorSetting, private val onChange: NoArgFunction, private val changed: Int,
                             kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any = ComposeHelpers.ColorSwatchItem(setting, onChange, composer as ComposerBase, changed or 1)
}

class BackgroundColorRowRestart(private val enabled: Boolean, private val color: Int, private val isDefault: Boolean,
                                private val onColorSelected: (Any?) -> Any?, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any =
        ComposeHelpers.BackgroundColorRow(enabled, color, isDefault, onColorSelected, composer as ComposerBase, changed or 1)
}

class ke(private val title: String, private val setting: RangeSetting, private val onChange: NoArgFunction, private val changed: Int,
         kind: Int) : (Any?, Any?) -> Any? {
    /**
     * The title, setting and callback go to NumberSettingRow; md with kind 11 replays
     * NumberSettingCard with the same three.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any =
        ComposeHelpers.NumberSettingRow(title, setting, onChange, composer as ComposerBase, changed or 1)
}

class ReaderHelpContentRestart(private val changed: Int, kind: Int) : (Any?, Any?) -> Any? {
    /**
     * ReaderHelpContent takes changed before the composer, unlike every other call in this file,
     * so the argument order here differs.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any = ComposeHelpers.ReaderHelpContent(changed or 1, composer as ComposerBase)
}

class qn(private val selected: Boolean, private val enabled: Boolean, private val contentDescription: String, private val icon: VectorImage,
         private val onClick: NoArgFunction, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any =
        ComposeHelpers.ToggleIconButton(selected, enabled, contentDescription, icon, onClick, composer as ComposerBase, changed or 1)
}

/** NumberSettingCard's (kind 11: setting, onChange) or SectionCard's (kind 12: modifier, content). */
class md(private val title: String, private val second: Any?, private val third: Any?, private val changed: Int, private val kind: Int) :
    (Any?, Any?) -> Any? {
    /**
     * Only kind 11 picks NumberSettingCard; any other kind goes to SectionCard. second and third
     * are cast to that target's types, so a kind that doesn't match what was stored throws
     * ClassCastException; for SectionCard third must be a ComposableLambdaBridge, while second may
     * be null.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any =
        if (kind == 11) ComposeHelpers.NumberSettingCard(title, second as RangeSetting, third as NoArgFunction, composer as ComposerBase, changed or 1)
        else ComposeHelpers.SectionCard(title, second as Modifier?, third as ComposableLambdaBridge, composer as ComposerBase, changed or 1)
}

class StepIconRestart(private val icon: VectorImage, private val contentDescription: String, private val enabled: Boolean, private val size: Float,
                      private val onClick: NoArgFunction, private val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any =
        ComposeHelpers.StepIcon(icon, contentDescription, enabled, size, onClick, composer as ComposerBase, changed or 1)
}

class StepperRestart(private val valueText: String, private val enabled: Boolean, private val onDecrease: NoArgFunction,
                     private val onIncrease: NoArgFunction, private val buttonSize: Float, private val changed: Int,
                     private val defaults: Int) : (Any?, Any?) -> Any? {
    /**
     * Stepper, like ConfigItem, also gets defaults as stored, without the bit forced on changed.
     */
    override fun invoke(composer: Any?, ignored: Any?): Any =
        ComposeHelpers.Stepper(valueText, enabled, onDecrease, onIncrease, buttonSize, composer as ComposerBase, changed or 1, defaults)
}
