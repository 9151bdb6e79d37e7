/*
 * Packs eight bodies behind one SuspendFunction, chosen by kind, with first and second as captured
 * values and the three invoke arguments recast for each kind. Kinds 0, 1, 2, 3 and 5 emit UI
 * through UiComposer and return UnitValue.INSTANCE. They run their body when shouldRun allows it
 * and call skip() otherwise. Kind 4 computes a float pager snap target, kind 6 returns a Modifier
 * driven by an animation, and the default kind applies a resolved typeface span. Cached objects
 * come from rememberedValue() and are rebuilt when it returns ComposerSlots.EMPTY, or when the
 * inputs compared by changed or changedInstance differ.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.Modifier;

import java.util.ArrayList;

/**
 * The values passed must match the casts of the chosen kind, or a ClassCastException follows.
 */
public final class ComposableLambda implements SuspendFunction {

    public final int kind;
    public final Object first;
    public final Object second;

    public ComposableLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.SuspendFunction
    public final Object invoke(Object receiver, Object composerIn, Object changedIn) {
        int kind = this.kind;
        float target = 0.0F;
        Modifier.Companion emptyModifier = Modifier.Companion;
        // ORed into the flags in kind 3 when the composer reports the insets unchanged.
        int unchanged = 2;
        EmptyToken empty = ComposerSlots.EMPTY;
        Object unit = UnitValue.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        // Starts at 0. Kinds 2 and 5 pass flag != 0, which is false, as the second argument of
        // shouldRun when the bit test fails. Kind 4 reuses flag as the fling direction, and the
        // default kind uses it as the font style when none is set.
        int flag = 0;
        switch (kind) {
            case 0:
                {
                    TagGroup group = (TagGroup) first;
                    ChipStyle style = (ChipStyle) second;
                    FlowScope scope = (FlowScope) receiver;
                    UiComposer composer = (UiComposer) composerIn;
                    int flags = (Integer) changedIn;
                    // getClass() here only forces a NullPointerException on a null scope. Kinds 2,
                    // 3 and 5 do the same with their receiver.
                    scope.getClass();
                    // The body runs only when shouldRun returns true for the low flag bit and the
                    // result of the bit test. Otherwise composer.skip() is called instead of
                    // rendering.
                    if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                        // Each tag string becomes one surface with rounded corners of 6, the
                        // style's background and a 1-wide border in the style's border color. Its
                        // content is a ChipContent for that tag, remembered under a fixed key. An
                        // empty tag list renders nothing.
                        for (String tag : (ArrayList<String>) group.tags) {
                            SurfaceComponent.render(null, CornerShapes.rounded(6.0F), style.background, 0L, 0.0F, 0.0F, Borders.stroke(1.0F, style.borderColor),
                                    ComposableLambdas.remember(227452911, new ChipContent(0, style, tag), composer), composer, 12582912, 57);
                        }
                    } else {
                        composer.skip();
                    }
                    return unit;
                }
            case 1:
                {
                    UnaryFunction content = (UnaryFunction) first;
                    SlotContent slot = (SlotContent) second;
                    LayoutScope scope = (LayoutScope) receiver;
                    UiComposer composer = (UiComposer) composerIn;
                    int flags = (Integer) changedIn;
                    if (composer.shouldRun(flags & 1, (flags & 0x11) != 16)) {
                        // The SlotBuilder is created on the first pass and cached. It is cleared
                        // on every run before content refills it, so items from earlier passes
                        // never accumulate before render.
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new SlotBuilder();
                            composer.updateRememberedValue(remembered);
                        }
                        SlotBuilder builder = (SlotBuilder) remembered;
                        builder.items.clear();
                        content.invoke(builder);
                        builder.render(slot, composer, 0);
                    } else {
                        composer.skip();
                    }
                    return unit;
                }
            case 2:
                {
                    TagGroup group = (TagGroup) first;
                    UnaryFunction onSelect = (UnaryFunction) second;
                    ItemScope scope = (ItemScope) receiver;
                    UiComposer composer = (UiComposer) composerIn;
                    int flags = (Integer) changedIn;
                    scope.getClass();
                    if (composer.shouldRun(flags & 1, (flags & 0x11) != 16 ? true : flag != 0)) {
                        // The bitwise | calls both change checks on every pass, where || would
                        // skip the second whenever the first is true. The IndexedAction is rebuilt
                        // only if either input changed or nothing was cached yet.
                        boolean inputsChanged = composer.changed(onSelect) | composer.changedInstance(group);
                        Object remembered = composer.rememberedValue();
                        if (inputsChanged || remembered == empty) {
                            remembered = new IndexedAction(21, onSelect, group);
                            composer.updateRememberedValue(remembered);
                        }
                        // The tag row gets the cached action and 16 of horizontal padding.
                        TagViews.tagRow(group, (Supplier) remembered, Paddings.horizontal(emptyModifier, 16.0F, 0.0F, 2), composer, 384);
                    } else {
                        composer.skip();
                    }
                    return unit;
                }
            case 3:
                {
                    ItemRenderer renderer = (ItemRenderer) first;
                    ItemEntry entry = (ItemEntry) second;
                    InsetValues insets = (InsetValues) receiver;
                    UiComposer composer = (UiComposer) composerIn;
                    int flags = (Integer) changedIn;
                    insets.getClass();
                    // When bits 6 of the incoming flags are clear, the composer is asked about
                    // insets, and 4 (changed) or 2 (unchanged) is ORed in before the shouldRun
                    // test.
                    if ((flags & 6) == 0) {
                        flags |= composer.changed(insets) ? 4 : unchanged;
                    }
                    if (composer.shouldRun(flags & 1, (flags & 0x13) != 18)) {
                        // The renderer draws the entry inside a modifier padded by the receiver
                        // insets.
                        renderer.render(entry, Paddings.padded(emptyModifier, insets), composer, 0);
                    } else {
                        composer.skip();
                    }
                    return unit;
                }
            case 4:
                {
                    // Picks the snap target from the fling velocity and the current page fraction.
                    PagerStateRef pager = (PagerStateRef) first;
                    LayoutDir direction = (LayoutDir) second;
                    float velocity = (Float) receiver;
                    float lowerBound = (Float) composerIn;
                    float upperBound = (Float) changedIn;
                    // For a horizontal pager whose layout direction is not Ltr, the sense of
                    // forward is inverted.
                    boolean forward = PagerMath.isForward(pager, velocity);
                    if (pager.layoutInfo().orientation != Orientation.Vertical && direction != LayoutDir.Ltr) {
                        if (!forward) {
                            forward = true;
                        } else {
                            forward = false;
                        }
                    }
                    int pageSize = pager.layoutInfo().pageSize;
                    float pageOffset;
                    // A zero page size gives offset 0 instead of dividing by zero. Otherwise the
                    // offset is measured in pages; for example, currentOffset 2700 over pageSize
                    // 1000 gives 2.7.
                    if (pageSize == 0) {
                        pageOffset = 0.0F;
                    } else {
                        pageOffset = PagerMath.currentOffset(pager) / pageSize;
                    }
                    // fraction keeps the sign of pageOffset because the int cast truncates toward
                    // zero: 2.7 gives 0.7, and -2.7 gives -0.7. Only its absolute value is tested
                    // below.
                    float fraction = pageOffset - (int) pageOffset;
                    DensityRef density = pager.density;
                    // A speed at or above toPx(400) counts as a fling. Positive velocity sets flag
                    // 1, which returns upperBound, and negative velocity sets flag 2, which
                    // returns lowerBound. Below that speed flag stays 0 and position decides.
                    if (!(Math.abs(velocity) < density.toPx(400.0F))) {
                        if (velocity > 0.0F) {
                            flag = 1;
                        } else {
                            flag = 2;
                        }
                    }
                    if (flag == 0) {
                        // Past half a page, direction decides; for example, fraction 0.7 returns
                        // upperBound when forward and lowerBound when not.
                        if (Math.abs(fraction) > 0.5F) {
                            if (!forward) {
                                target = lowerBound;
                            } else {
                                target = upperBound;
                            }
                        } else {
                            // The whole |pageOffset| is compared with min(toPx(56), pageExtent /
                            // 2) / pageExtent. For example, pageExtent 1000 with toPx(56) = 112
                            // gives 0.112. At or above that ratio, lowerBound is chosen when not
                            // forward and upperBound when forward. Below it, the bound with the
                            // smaller magnitude wins, with ties going to upperBound.
                            float absOffset = Math.abs(pageOffset);
                            DensityRef density2 = pager.density;
                            SnapConfig snapConfig = SnapDefaults.DEFAULT;
                            if (absOffset >= Math.abs(Math.min(density2.toPx(56.0F), pager.pageExtent() / 2.0F) / pager.pageExtent()) ? !forward
                                    : Math.abs(lowerBound) < Math.abs(upperBound)) {
                                target = lowerBound;
                            } else {
                                target = upperBound;
                            }
                        }
                    } else if (flag != 1) {
                        if (flag == 2) {
                            target = lowerBound;
                        }
                    } else {
                        target = upperBound;
                    }
                    // Every flag value, 0, 1 or 2, assigns target, so the initial 0.0F is never
                    // what is returned. The float is boxed on return.
                    return target;
                }
            case 5:
                {
                    RangeSetting setting = (RangeSetting) first;
                    NoArgFunction onChanged = (NoArgFunction) second;
                    LayoutScope scope = (LayoutScope) receiver;
                    UiComposer composer = (UiComposer) composerIn;
                    int flags = (Integer) changedIn;
                    scope.getClass();
                    if (composer.shouldRun(flags & 1, (flags & 0x11) != 16 ? true : flag != 0)) {
                        // Emits a full-width row layout node by hand. The node is created while
                        // the composer is inserting and reused otherwise. Its measure policy,
                        // locals, compound key hash and materialized modifier are then written,
                        // and the matching endGroup(true) comes after the Stepper.
                        Modifier rowModifier = Sizing.fillWidth(emptyModifier, 1.0F);
                        MeasurePolicyRef policy = RowPolicies.measurePolicy(Arrangements.start, Alignments.vertical, composer, 6);
                        int hashCode = Long.hashCode(composer.compoundKey);
                        LocalMap locals = composer.currentLocals();
                        Modifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
                        UiNodeFactory.companion.getClass();
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(LayoutNodes.CONSTRUCTOR);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdates.update(NodeSetters.measurePolicy, composer, policy);
                        NodeUpdates.update(NodeSetters.locals, composer, locals);
                        Integer compoundKey = hashCode;
                        NodeUpdates.update(NodeSetters.compoundKey, composer, compoundKey);
                        NodeUpdates.finishKey(composer);
                        NodeUpdates.update(NodeSetters.modifier, composer, materialized);
                        // The shown value is the setting's current value, falling back to its
                        // default when that is null. If both are null, value.getClass() throws
                        // NullPointerException before labeler runs.
                        Comparable value = (Comparable) setting.valueGetter.a();
                        if (value == null) {
                            value = (Comparable) setting.defaultGetter.a();
                        }
                        value.getClass();
                        String label = (String) setting.labeler.invoke(value);
                        boolean effective = setting.isEffective();
                        // Decrease and increase are both OffsetAdjuster instances over the same
                        // setting and callback, differing only in their last argument (2 and 3).
                        // Each is cached and rebuilt when setting or onChanged changed, or when
                        // nothing was cached.
                        boolean decreaseChanged = composer.changedInstance(setting) | composer.changed(onChanged);
                        Object decrease = composer.rememberedValue();
                        if (decreaseChanged || decrease == empty) {
                            decrease = new OffsetAdjuster(setting, onChanged, 2);
                            composer.updateRememberedValue(decrease);
                        }
                        NoArgFunction decreaseAction = (NoArgFunction) decrease;
                        boolean increaseChanged = composer.changedInstance(setting) | composer.changed(onChanged);
                        Object increase = composer.rememberedValue();
                        if (increaseChanged || increase == empty) {
                            increase = new OffsetAdjuster(setting, onChanged, 3);
                            composer.updateRememberedValue(increase);
                        }
                        // The Stepper gets the formatted label, an enabled state taken from
                        // isEffective(), and the two cached actions.
                        ComposeHelpers.Stepper(label, effective, decreaseAction, (NoArgFunction) increase, 0.0F, composer, 0, 16);
                        composer.endGroup(true);
                    } else {
                        composer.skip();
                    }
                    return unit;
                }
            case 6:
                {
                    Supplier targetSupplier = (Supplier) first;
                    UnaryFunction modifierFactory = (UnaryFunction) second;
                    Modifier modifier = (Modifier) receiver;
                    UiComposer composer = (UiComposer) composerIn;
                    ((Integer) changedIn).getClass();
                    // Everything below sits in one replace group, closed by endGroup(false) just
                    // before the result is returned.
                    composer.startReplaceGroup(759876635);
                    Object rememberedState = composer.rememberedValue();
                    if (rememberedState == empty) {
                        // The derived state over targetSupplier is created once. On the first
                        // pass, its current OffsetValue seeds the AnimatedValue together with the
                        // spec and threshold from AnimationDefaults.
                        rememberedState = StateFactories.derived(targetSupplier);
                        composer.updateRememberedValue(rememberedState);
                    }
                    ObservableValue state = (ObservableValue) rememberedState;
                    Object rememberedAnimation = composer.rememberedValue();
                    if (rememberedAnimation == empty) {
                        OffsetValue value = (OffsetValue) state.getValue();
                        long packed = value.packed;
                        AnimationSpecRef spec = AnimationDefaults.spec;
                        long threshold = AnimationDefaults.threshold;
                        OffsetValue thresholdValue = new OffsetValue(threshold);
                        rememberedAnimation = new AnimatedValue(value, spec, thresholdValue, 8);
                        composer.updateRememberedValue(rememberedAnimation);
                    }
                    AnimatedValue animated = (AnimatedValue) rememberedAnimation;
                    boolean animatedChanged = composer.changedInstance(animated);
                    Object rememberedEffect = composer.rememberedValue();
                    if (animatedChanged || rememberedEffect == empty) {
                        // The effect holds both the state and the animation and is passed to
                        // launchEffect with unit. It is rebuilt only when the animation instance
                        // changes.
                        rememberedEffect = new AnimationEffect(state, animated, null, 11);
                        composer.updateRememberedValue(rememberedEffect);
                    }
                    Property.launchEffect((SuspendBlock) rememberedEffect, composer, unit);
                    AnimationStateRef animationState = animated.state;
                    boolean stateChanged = composer.changed(animationState);
                    Object rememberedOffset = composer.rememberedValue();
                    if (stateChanged || rememberedOffset == empty) {
                        rememberedOffset = new OffsetModifierLambda(animationState, 8);
                        composer.updateRememberedValue(rememberedOffset);
                    }
                    // modifierFactory receives a Supplier built over the animation state rather
                    // than a fixed offset. The Modifier it returns is the result for this kind.
                    Modifier result = (Modifier) modifierFactory.invoke((Supplier) rememberedOffset);
                    composer.endGroup(false);
                    return result;
                }
            default:
                {
                    Spannable spannable = (Spannable) first;
                    TypefaceOwner owner = (TypefaceOwner) second;
                    SpanStyleRef style = (SpanStyleRef) receiver;
                    int start = (Integer) composerIn;
                    int end = (Integer) changedIn;
                    FontFamilyRef family = style.fontFamily;
                    FontWeightRef weight = style.fontWeight;
                    // Missing style parts get defaults before lookup: no weight uses
                    // FontWeightRef.normal, no style uses 0, and no synthesis uses 65535.
                    FontWeightRef resolvedWeight = weight == null ? FontWeightRef.normal : weight;
                    FontStyleRef fontStyle = style.fontStyle;
                    int styleValue = fontStyle != null ? fontStyle.value : flag;
                    FontSynthesisRef synthesis = style.fontSynthesis;
                    int synthesisValue = synthesis != null ? synthesis.value : 65535;
                    TypefaceCache cache = (TypefaceCache) owner.cache;
                    ResolveResult result = ((FontResolver) cache.resolver).resolve(family, resolvedWeight, styleValue, synthesisValue);
                    Typeface typeface;
                    // A result that is not an ImmutableResult is stored in cache.pending, linked
                    // to the previous holder, and the typeface comes from the new holder's value.
                    // An ImmutableResult supplies its value directly. A null value throws
                    // NullPointerException from getClass().
                    if (!(result instanceof ImmutableResult)) {
                        JsonTypedArrayHolder previous = cache.pending;
                        Object value = (cache.pending = new JsonTypedArrayHolder(result, previous)).value;
                        value.getClass();
                        typeface = (Typeface) value;
                    } else {
                        Object value = ((ImmutableResult) result).value;
                        value.getClass();
                        typeface = (Typeface) value;
                    }
                    // The span covers start to end with flag 33, which Android defines as
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannable.setSpan(new CustomTypefaceSpan(1, typeface), start, end, 33);
                    return unit;
                }
        }
    }
}
