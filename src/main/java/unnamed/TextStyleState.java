/*
 * Holds the reader's text style: a ResolvedStyle computed from a ParagraphConfig through
 * FormatBuilder, plus one setting object per adjustable option. Each setting is built from
 * accessor, updater and range or choice objects bound to this instance. resolve() turns a config
 * into a resolved paragraph and a layout context with a chosen writing mode. currentSnapshot()
 * serves the snapshot of whatever ResolvedStyle is assigned, and the effective checks also read
 * the resolved field at call time.
 */
package unnamed;

public final class TextStyleState implements StyleProvider {
    public final ReflowMode reflowMode;
    public final FormatBuilder formatBuilder;
    public ResolvedStyle resolved;
    public final TaskHub columnSetting;
    public final TaskHub filterSetting;
    public final RangeSetting scaleSetting;
    public final RangeSetting letterSpacingSetting;
    public final RangeSetting lineSpacingSetting;
    public final RangeSetting spacingSetting;
    public final ChoiceSetting overflowSetting;
    public final ChoiceSetting textAlignSetting;
    public final TaskHub toggleSetting;
    public final ChoiceSetting themeSetting;

    public TextStyleState(ParagraphConfig paragraphConfig, PreferenceStore store, ReflowMode reflowMode, Padding padding) {
        // A null store fails with NullPointerException before anything is built.
        store.getClass();
        this.reflowMode = reflowMode;
        // formatBuilder must be assigned before the resolve() call below, which reads it.
        this.formatBuilder = new FormatBuilder(store, padding);
        this.resolved = resolve(paragraphConfig);
        this.columnSetting = new TaskHub(new StyleStateAccessor(this, 0), new StyleStateAccessor(this, 21), new StyleStateAccessor(this, 24), new StyleStateUpdater(this, 1), 22);
        IndexOverflow.listOf(new TtsValueOption[]{TtsValueOption.AUTO, TtsValueOption.ONE, TtsValueOption.TWO});
        this.filterSetting = new TaskHub(new StyleStateReader(this, 0), new StyleStateReader(this, 1), new StyleStateAccessor(this, 19), new StyleStateAction(14, this), 22);
        // Scale spans 0.1 to 5.0 in steps of 0.1.
        ValueRange scaleRange = new ValueRange(0.1d, 5.0d);
        StepSize scaleStep = new StepSize(0.1d);
        NumberFormatSpec scaleFormat = new NumberFormatSpec(10, (byte) 0);
        this.scaleSetting = new RangeSetting(new StyleStateAccessor(this, 20), new StyleStateAccessor(this, 6), new StyleStateAccessor(this, 15), new StyleStateUpdater(this, 7), scaleFormat, scaleRange, scaleStep);
        IndexOverflow.listOf(new FilterMode[]{FilterMode.DARKEN, FilterMode.INVERT});
        // Letter spacing and text align use a FunctionRef to an effective check on this class,
        // where the other settings use a StyleStateAccessor in that position.
        FunctionRef letterSpacingEffective = new FunctionRef(0, this, TextStyleState.class, "isLetterSpacingEffective", "isLetterSpacingEffective()Z", 0, 6);
        // Letter spacing spans 0.0 to 1.0 in steps of 0.1.
        ValueRange letterSpacingRange = new ValueRange(0.0d, 1.0d);
        StepSize letterSpacingStep = new StepSize(0.1d);
        NumberFormatSpec letterSpacingFormat = new NumberFormatSpec(10, (byte) 0);
        this.letterSpacingSetting = new RangeSetting(new StyleStateAccessor(this, 22), new StyleStateAccessor(this, 23), letterSpacingEffective, new StyleStateUpdater(this, 8), letterSpacingFormat, letterSpacingRange, letterSpacingStep);
        // Line spacing spans 1.0 to 2.0 in steps of 0.1.
        ValueRange lineSpacingRange = new ValueRange(1.0d, 2.0d);
        StepSize lineSpacingStep = new StepSize(0.1d);
        this.lineSpacingSetting = new RangeSetting(new StyleStateAccessor(this, 25), new StyleStateAccessor(this, 1), new StyleStateAccessor(this, 2), new StyleStateUpdater(this, 0), new NumberFormatSpec(8, (byte) 0), lineSpacingRange, lineSpacingStep);
        // Spacing spans 0.0 to 4.0 in steps of 0.3.
        ValueRange spacingRange = new ValueRange(0.0d, 4.0d);
        StepSize spacingStep = new StepSize(0.3d);
        this.spacingSetting = new RangeSetting(new StyleStateAccessor(this, 3), new StyleStateAccessor(this, 4), new StyleStateAccessor(this, 5), new StyleStateUpdater(this, 2), new NumberFormatSpec(9, (byte) 0), spacingRange, spacingStep);
        IndexOverflow.listOf(new WritingDirection[]{WritingDirection.LTR, WritingDirection.RTL});
        // Each ChoiceSetting gets its allowed values as a fixed list, in the order shown.
        this.overflowSetting = new ChoiceSetting(new StyleStateAccessor(this, 7), new StyleStateAccessor(this, 8), new StyleStateAccessor(this, 9), new StyleStateUpdater(this, 3), IndexOverflow.listOf(new Overflow[]{Overflow.NEVER, Overflow.ALWAYS}));
        this.textAlignSetting = new ChoiceSetting(new StyleStateAccessor(this, 10), new StyleStateAccessor(this, 11), new FunctionRef(0, this, TextStyleState.class, "isTextAlignEffective", "isTextAlignEffective()Z", 0, 7), new StyleStateUpdater(this, 4), IndexOverflow.listOf(new Alignment[]{Alignment.START, Alignment.LEFT, Alignment.RIGHT, Alignment.JUSTIFY}));
        this.toggleSetting = new TaskHub(new StyleStateAccessor(this, 12), new StyleStateAccessor(this, 13), new StyleStateAccessor(this, 14), new StyleStateUpdater(this, 5), 22);
        this.themeSetting = new ChoiceSetting(new StyleStateAccessor(this, 16), new StyleStateAccessor(this, 17), new StyleStateAccessor(this, 18), new StyleStateUpdater(this, 6), IndexOverflow.listOf(new ThemeMode[]{ThemeMode.LIGHT, ThemeMode.DARK, ThemeMode.SEPIA}));
        ArrayConversions.toList(new double[]{1.0d, 1.067d, 1.125d, 1.2d, 1.25d, 1.333d, 1.414d, 1.5d, 1.618d});
    }

    @Override // unnamed.StyleProvider
    public final StyleSnapshot currentSnapshot() {
        return this.resolved.snapshot;
    }

    public final ResolvedStyle resolve(ParagraphConfig paragraphConfig) {
        ResolvedParagraph paragraph = this.formatBuilder.build(paragraphConfig);
        WritingDirection direction = paragraph.direction;
        LocaleInfo locale = paragraph.locale;
        // Mode precedence is a vertical paragraph first, then a CJK locale, then RTL direction,
        // and otherwise Default. For example, a horizontal RTL paragraph with a null or non-CJK
        // locale gets Rtl.
        WritingMode writingMode = paragraph.vertical ? WritingMode.CjkVertical : (locale != null && LocaleChecks.isCjk(locale)) ? WritingMode.CjkHorizontal : direction == WritingDirection.RTL ? WritingMode.Rtl : WritingMode.Default;
        LayoutContext layoutContext = new LayoutContext(locale, writingMode, direction);
        return new ResolvedStyle(paragraphConfig, paragraph, layoutContext);
    }

    /** Letter spacing applies to reflowable text without the publisher's styles, outside CJK layouts. */
    public final boolean isLetterSpacingEffective() {
        WritingMode mode = this.resolved.layout.writingMode;
        // Boolean.FALSE.equals is false for a null publisher-styles value, so an unset value
        // counts as not effective.
        return this.reflowMode == ReflowMode.REFLOWABLE && Boolean.FALSE.equals(this.resolved.paragraph.values.getPublisherStyles())
                && mode != WritingMode.CjkVertical && mode != WritingMode.CjkHorizontal;
    }

    /** Text alignment applies where letter spacing does. */
    public final boolean isTextAlignEffective() {
        return isLetterSpacingEffective();
    }
}
