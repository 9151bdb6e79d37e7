/*
 * Collects static helpers of several kinds: turning theme easing strings into interpolators;
 * parsing unsigned decimal text, HTTP-style status lines and Bundle values; building parsers for
 * space-padded numbers; drawing settings cards, steppers, toggle buttons and a reader help screen;
 * and turning vector image data into a cached painter. The UI functions share one pattern. Each
 * takes a composer and a changed bit field with three bits per parameter, and compares any
 * parameter whose slot the caller left empty. It runs its body only when some slot may differ,
 * then hands the composer's scope an object holding its arguments. Parents pass slices of their
 * own dirty bits, shifted into the child's slot positions, so children can skip comparisons.
 * rememberVectorPainter relies on appendVectorGroup to copy the image's node tree, and
 * ReaderHelpContent uses it for its first icon.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Path;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import org.lanvevel.marxist.android.R;

public abstract class ComposeHelpers {
    public static VectorImage cachedIcon;

    /**
     * Resolves a motion easing theme attribute to an interpolator. String values may use the
     * "cubic-bezier(...)" or "path(...)" formats, other values are loaded as interpolator resources.
     */
    public static TimeInterpolator resolveThemeInterpolator(Context context, int attrResId, TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        // resolveAttribute is called with resolveRefs true, so an attribute that points at another
        // resource yields the final value. An attribute missing from the theme returns the
        // caller's default rather than null.
        if (!context.getTheme().resolveAttribute(attrResId, value, true)) {
            return defaultInterpolator;
        }
        // TypedValue.TYPE_STRING
        if (value.type == 3) {
            // String.valueOf turns a null CharSequence into the text "null". That text matches
            // neither format, so it falls through to the resource load on the next line.
            String easing = String.valueOf(value.string);
            if (!hasFunctionFormat(easing, "cubic-bezier") && !hasFunctionFormat(easing, "path")) {
                // A string in neither format is treated as a reference, so the interpolator is
                // loaded by value.resourceId. AnimationUtils throws if that id is not an
                // interpolator resource.
                return AnimationUtils.loadInterpolator(context, value.resourceId);
            }
            if (hasFunctionFormat(easing, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(", and the last character is the closing
                // parenthesis. For "cubic-bezier(0.4, 0, 0.2, 1)" the split gives "0.4", " 0", "
                // 0.2" and " 1", and Float.parseFloat ignores the surrounding spaces.
                String[] controlPoints = easing.substring(13, easing.length() - 1).split(",");
                // Any count other than four, such as three points, is rejected with an exception
                // rather than a fallback to the default.
                if (controlPoints.length != 4) {
                    String message = "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                            + controlPoints.length;
                    throw new IllegalArgumentException(message);
                }
                // Every point, the y values included, must parse as a float within 0 to 1 with
                // both ends allowed. An overshooting y such as 1.2 throws here.
                float x1 = getControlPoint(controlPoints, 0);
                float y1 = getControlPoint(controlPoints, 1);
                float x2 = getControlPoint(controlPoints, 2);
                float y2 = getControlPoint(controlPoints, 3);
                return new PathInterpolator(x1, y1, x2, y2);
            }
            if (hasFunctionFormat(easing, "path")) {
                // 5 is the length of "path(". The remaining path data is parsed into nodes by
                // PathParsing.f and drawn into path by PathParsing.o.
                String pathData = easing.substring(5, easing.length() - 1);
                Path path = new Path();
                PathDataNodeHolder[] nodes = PathParsing.f(pathData);
                // Only the node-to-path step is guarded. A RuntimeException there is reported
                // through ParseFailures.o together with the data, and null is returned, so callers must cope
                // with a null interpolator.
                try {
                    PathParsing.o(nodes, path);
                } catch (RuntimeException e) {
                    ParseFailures.o("Error in parsing ".concat(pathData), e);
                    return null;
                }
                return new PathInterpolator(path);
            }
            FailuresAndStartOffset.f("Invalid motion easing type: ".concat(easing));
            return null;
        }
        // Attribute values that resolve to a type other than a string reach here. The message goes
        // to FailuresAndStartOffset.f and the method returns null.
        FailuresAndStartOffset.f("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        return null;
    }

    /**
     * Builds a number parser that also accepts the number padded with leading spaces up to the
     * requested width.
     */
    public static final ParserStructure spacePaddedNumberParser(Integer minDigits, Integer maxDigits, Integer spacePadding, AssignableField field,
            String fieldName, boolean signed) {
        // Signed fields reserve one extra character for the "-" sign, so both lengths include it.
        // minDigits 2 with signed gives minLength 3.
        int minLength = minDigits.intValue() + (signed ? 1 : 0);
        int maxLength;
        if (maxDigits != null) {
            maxLength = maxDigits.intValue();
            if (signed) {
                maxLength++;
            }
        } else {
            // Without maxDigits the upper bound is open. That keeps padding below maxLength and
            // sends control to the final return.
            maxLength = Integer.MAX_VALUE;
        }
        int padding;
        if (spacePadding != null) {
            padding = spacePadding;
        } else {
            padding = 0;
        }
        // limit is the widest total that padding can still affect. When minLength already reaches
        // it, padding changes nothing and a plain numberParser is returned.
        int limit = Math.min(maxLength, padding);
        if (minLength >= limit) {
            return numberParser(signed, field, fieldName, minLength, maxLength);
        }
        // Starts from a parser for exactly minLength characters; each loop round widens it by one.
        // The new alternative is either a number of exactly the new length, or one space followed
        // by the previous parser. Trace minDigits 2, spacePadding 4, unsigned: the first round
        // adds 3 digits or " " plus 2 digits, the second adds 4 digits or " " plus that. So "
        // 12", " 123" and "1234" are all accepted.
        ParserStructure parser = numberParser(signed, field, fieldName, minLength, minLength);
        EmptyItems empty;
        while (true) {
            empty = EmptyItems.INSTANCE;
            if (minLength >= limit) {
                break;
            }
            // Java evaluates arguments left to right, so ++minLength raises the value before it is
            // read the second time, and both bounds equal the new length.
            parser = new ParserStructure(empty,
                    StdlibCalls.I(new ParserStructure[]{numberParser(signed, field, fieldName, ++minLength, minLength),
                            ListIconHelpers.a(StdlibCalls.I(new ParserStructure[]{new ParserStructure(StdlibCalls.H(new PlainStringOperation(" ")), empty), parser}))}));
        }
        // When padding exceeds maxLength, even a number of maximum width needs padding - maxLength
        // leading spaces. That literal, built by TextHelpers.F, must come before the built parser; with
        // maxDigits 2 and padding 4 it covers two characters.
        if (padding > maxLength) {
            ParserStructure[] parsers = new ParserStructure[2];
            PlainStringOperation spaces = new PlainStringOperation(TextHelpers.F(padding - maxLength, " "));
            parsers[0] = new ParserStructure(StdlibCalls.H(spaces), empty);
            parsers[1] = parser;
            return ListIconHelpers.a(StdlibCalls.I(parsers));
        }
        // padding equal to maxLength means the loop has already built every width up to the
        // maximum.
        if (padding == maxLength) {
            return parser;
        }
        // Otherwise numbers wider than padding take no spaces. An alternative for lengths padding
        // + 1 through maxLength is tried before the padded parser; in the trace above that means 5
        // or more digits.
        return new ParserStructure(empty, StdlibCalls.I(new ParserStructure[]{numberParser(signed, field, fieldName, ++padding, maxLength), parser}));
    }

    /**
     * Builds an ParserStructure whose operations are a "-" literal, when signed, followed by one UnsignedIntConsumer digit
     * step. The digit bounds given to UnsignedIntConsumer exclude the sign, so signed with minLength 3 and
     * maxLength 5 gives 2 to 4 digits. maxLength must leave room for at least one digit after the
     * sign; otherwise FailuresAndStartOffset.h receives "Check failed." and null is returned.
     */
    public static final ParserStructure numberParser(boolean signed, AssignableField field, String fieldName, int minLength, int maxLength) {
        if (maxLength >= (signed ? 1 : 0) + 1) {
            MutableItemList operations = StdlibCalls.u();
            if (signed) {
                operations.add(new PlainStringOperation("-"));
            }
            operations.add(new NumberSpanOperation(StdlibCalls.H(new UnsignedIntConsumer(Integer.valueOf(minLength - (signed ? 1 : 0)),
                    Integer.valueOf(maxLength - (signed ? 1 : 0)), field, fieldName, signed))));
            MutableItemList built = StdlibCalls.n(operations);
            return new ParserStructure(built, EmptyItems.INSTANCE);
        }
        FailuresAndStartOffset.h("Check failed.");
        return null;
    }

    /** Parses an unsigned decimal int, returning null on bad input or overflow. */
    public static final UIntValue toUIntOrNull(String text) {
        RadixAndRootHelpers.o(10);
        int length = text.length();
        if (length != 0) {
            int result = 0;
            char first = text.charAt(0);
            int index;
            // A first character below '0' in char order must be '+' and must be followed by more
            // text. "-5", "+" and " 5" all return null, while letters and other characters above
            // '0' are caught by Character.digit in the loop.
            if (first < '0') {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            } else {
                index = 0;
            }
            // The loop first compares against this smaller bound. Only when result exceeds it is
            // the exact bound computed once and used instead: 0xFFFFFFFF divided by 10, which is
            // 429496729. A result above that would overflow when multiplied by ten, so null is
            // returned.
            int limitBeforeMultiply = 119304647;
            for (; index < length; index++) {
                // Character.digit also accepts decimal digits from other Unicode scripts, not only
                // ASCII '0' to '9'.
                int digit = Character.digit((int) text.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) {
                    // Once the limit has been replaced by the exact bound, exceeding it again
                    // means the value is too large.
                    if (limitBeforeMultiply != 119304647) {
                        return null;
                    }
                    limitBeforeMultiply = Integer.divideUnsigned(-1, 10);
                    if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) {
                        return null;
                    }
                }
                // The multiplication wraps modulo 2^32, and comparing the sum with the product
                // catches a wrap on the addition. "4294967295" succeeds, but "4294967296" reaches
                // 4294967290 + 6, which wraps to 0. That is below the product, so null is
                // returned.
                int multiplied = result * 10;
                result = digit + multiplied;
                if (Integer.compareUnsigned(result, multiplied) < 0) {
                    return null;
                }
            }
            return new UIntValue(result);
        }
        return null;
    }

    /** Parses an unsigned decimal long, returning null on bad input or overflow. */
    public static final ULongValue toULongOrNull(String text) {
        // Throws NullPointerException for null text before any parsing.
        text.getClass();
        RadixAndRootHelpers.o(10);
        int length = text.length();
        if (length != 0) {
            int index = 0;
            char first = text.charAt(0);
            if (first < '0') {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            }
            long result = 0L;
            // Same two-stage bound as toUIntOrNull. The exact bound computed later is
            // 0xFFFFFFFFFFFFFFFF divided by 10, which is 1844674407370955161.
            long limitBeforeMultiply = 512409557603043100L;
            for (; index < length; index++) {
                int digit = Character.digit((int) text.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (Long.compareUnsigned(result, limitBeforeMultiply) > 0) {
                    if (limitBeforeMultiply != 512409557603043100L) {
                        return null;
                    }
                    limitBeforeMultiply = Long.divideUnsigned(-1L, 10L);
                    if (Long.compareUnsigned(result, limitBeforeMultiply) > 0) {
                        return null;
                    }
                }
                long multiplied = result * 10L;
                // The mask changes nothing for digits 0 to 9. The unsigned comparison catches a
                // wrap past 18446744073709551615 the same way as the int version.
                result = (digit & 0xffffffffL) + multiplied;
                if (Long.compareUnsigned(result, multiplied) < 0) {
                    return null;
                }
            }
            return new ULongValue(result);
        }
        return null;
    }

    /**
     * Shows a ChoiceSetting as a ConfigGroup. It reads options, enabled state, default and current
     * value from the setting and passes a remembered selection callback built from setting and
     * onChange. Bit 8 of defaults marks optionSubtitle as omitted, in which case null is used.
     */
    public static final void ConfigItem(String title, ChoiceSetting setting, NoArgFunction onChange,
            Function1<Object, Object> optionSubtitle, Function1<Object, Object> optionLabel, ComposerBase composer, int changed, int defaults) {
        title.getClass();
        onChange.getClass();
        optionLabel.getClass();
        composer.Z(294207908);
        int dirty;
        // Each parameter owns three bits of changed, with title at bits 1 to 3. A zero slot means
        // the caller gave no information, so the argument is compared here and 4 or 2 is recorded
        // from composer.f's answer.
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Bit 0x40 in the setting slot selects composer.h instead of composer.f for the
            // comparison.
            dirty |= ((changed & 0x40) == 0 ? composer.f(setting) : composer.h(setting)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onChange) ? 256 : 128;
        }
        int subtitleDefault = defaults & 8;
        Function1<Object, Object> subtitle;
        if (subtitleDefault != 0) {
            // An omitted subtitle fills its slot with 0xc00, so it is never compared.
            dirty |= 0xc00;
            subtitle = optionSubtitle;
        } else if ((changed & 0xc00) == 0) {
            subtitle = optionSubtitle;
            dirty |= composer.h(optionSubtitle) ? 2048 : 1024;
        } else {
            subtitle = optionSubtitle;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(optionLabel) ? 16384 : 8192;
        }
        // The mask keeps bit 0 and the 2-bit of each of the five slots. It equals 0x2492 only when
        // bit 0 is clear and every slot holds the 2 result. If title compared as 4, the masked
        // value is 0x2490 and the body runs; otherwise composer.T is called and nothing is
        // redrawn.
        if (composer.Q(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (subtitleDefault != 0) {
                subtitle = null;
            }
            List options = setting.getOptions();
            boolean enabled = setting.isEnabled();
            Object defaultValue = setting.getDefaultValue();
            Object value = setting.getValue();
            // The cached callback is rebuilt when the setting slot reads 32, when bit 0x40 is set
            // and composer.h reports true for setting, or when the onChange slot reads 256.
            // Otherwise the object from the previous run, read by composer.L, is reused.
            int invalid = ((dirty & 0x70) != 32 && ((dirty & 0x40) == 0 || !composer.h(setting)) ? 0 : 1)
                    | ((dirty & 0x380) == 256 ? 1 : 0);
            Object remembered = composer.L();
            // EmptySlotMarker.a marks an empty slot, as on the first run.
            if (invalid != 0 || remembered == EmptySlotMarker.a) {
                remembered = new SettingSetter(20, setting, onChange);
                composer.i0(remembered);
            }
            Function1<Object, Object> onOptionSelected = (Function1<Object, Object>) remembered;
            // Shifting by six moves the optionSubtitle slot from 0x1c00 to 0x70000 and the
            // optionLabel slot from 0xe000 to 0x380000. Those are the positions of these
            // parameters in ConfigGroup; the title slot stays at 0xe.
            int shifted = dirty << 6;
            ConfigGroup(title, options, enabled, defaultValue, value, subtitle, optionLabel, onOptionSelected, composer,
                    dirty & 0xe | 0x70000 & shifted | shifted & 0x380000);
        } else {
            composer.T();
        }
        // After either branch, the scope from composer.s, when there is one, receives an object
        // holding the arguments with the caller's changed and defaults values rather than the
        // computed dirty bits.
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new ConfigItemRestart(title, setting, onChange, subtitle, optionLabel, changed, defaults, 1);
        }
    }

    /**
     * Eight-parameter form of the same pattern that draws the options inside a SectionCard headed
     * by title. The card body, RadioOptionsContent, receives the values, label functions and callback.
     */
    public static final void ConfigGroup(String title, List options, boolean enabled, Object defaultValue, Object value,
            Function1<Object, Object> optionSubtitle, Function1<Object, Object> optionLabel,
            Function1<Object, Object> onOptionSelected, ComposerBase composer, int changed) {
        composer.Z(840488307);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.f(options) : composer.h(options)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= ((changed & 0x1000) == 0 ? composer.f(defaultValue) : composer.h(defaultValue)) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= ((0x8000 & changed) == 0 ? composer.f(value) : composer.h(value)) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.h(optionSubtitle) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.h(optionLabel) ? 1048576 : 524288;
        }
        // onOptionSelected, the eighth slot, is folded in last. 0x492493 holds bit 0 and the 2-bit
        // of all eight slots, and 0x492492 is the pattern where all are unchanged.
        int allDirty = (0xc00000 & changed) == 0 ? dirty | (composer.h(onOptionSelected) ? 8388608 : 4194304) : dirty;
        if (composer.Q(allDirty & 1, (0x492493 & allDirty) != 4793490)) {
            // Only the title slot is forwarded. 0x180 fills SectionCard's content slot so it does
            // not compare the wrapped content lambda; the values travel inside the object given to
            // RememberedComposableLambda.D0.
            SectionCard(title, null, RememberedComposableLambda.D0(-605420680,
                    new RadioOptionsContent(value, defaultValue, options, enabled, optionLabel, optionSubtitle, onOptionSelected, 1), composer),
                    composer, allDirty & 0xe | 0x180);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new ConfigGroupRestart(title, options, enabled, defaultValue, value, optionSubtitle, optionLabel, onOptionSelected,
                    changed);
        }
    }

    /**
     * Shows a ColorSetting through BackgroundColorRow. Slot 0 describes the fixed label
     * "Background color" rather than a parameter, so the bit layout matches the row's.
     */
    public static final void ColorSwatchItem(ColorSetting setting, NoArgFunction onChange, ComposerBase composer, int changed) {
        onChange.getClass();
        composer.Z(-118026977);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f("Background color") ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.f(setting) : composer.h(setting)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onChange) ? 256 : 128;
        }
        int one = 1;
        if (composer.Q(dirty & 1, (dirty & 0x93) != 146)) {
            boolean enabled = setting.isEnabled();
            SettingColor value = (SettingColor) setting.getValue();
            // A null value means the default is in use, so the default's color int is shown and
            // isDefault is true. The setting must then return a non-null default, or this line
            // throws.
            int color = (value == null ? (SettingColor) setting.getDefaultValue() : value).a;
            boolean isDefault = setting.getValue() == null;
            int invalid = ((dirty & 0x70) != 32 && ((dirty & 0x40) == 0 || !composer.h(setting)) ? 0 : 1)
                    | ((dirty & 0x380) != 256 ? 0 : one);
            Object remembered = composer.L();
            if (invalid != 0 || remembered == EmptySlotMarker.a) {
                // Rebuilt under the same rule as in ConfigItem: when the setting slot or the
                // onChange slot reports a change.
                remembered = new SettingSetter(19, setting, onChange);
                composer.i0(remembered);
            }
            // Only the label slot is forwarded, so the row compares its other four arguments
            // itself.
            BackgroundColorRow(enabled, color, isDefault, (Function1<Object, Object>) remembered, composer, dirty & 0xe);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new ColorSwatchItemRestart(setting, onChange, changed, 0);
        }
    }

    public static final void BackgroundColorRow(boolean enabled, int color, boolean isDefault, Function1<Object, Object> onColorSelected,
            ComposerBase composer, int changed) {
        composer.Z(-982190198);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f("Background color") ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(enabled) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.d(color) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.g(isDefault) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(onColorSelected) ? 16384 : 8192;
        }
        if (composer.Q(dirty & 1, (dirty & 0x2493) != 9362)) {
            // The expanded flag starts false and is created only when the slot is empty. Later
            // runs keep the same object even when color or enabled change; it is handed to ColorSwatchesContent
            // with the other values.
            Object remembered = composer.L();
            if (remembered == EmptySlotMarker.a) {
                remembered = UiHelpers.m(Boolean.FALSE);
                composer.i0(remembered);
            }
            ComposeMutableState expandedState = (ComposeMutableState) remembered;
            SectionCard("Background color", null,
                    RememberedComposableLambda.D0(159740005, new ColorSwatchesContent(color, enabled, expandedState, isDefault, onColorSelected), composer),
                    composer, dirty & 0xe | 0x180);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new BackgroundColorRowRestart(enabled, color, isDefault, onColorSelected, changed);
        }
    }

    public static final void NumberSettingRow(String title, RangeSetting setting, NoArgFunction onChange, ComposerBase composer, int changed) {
        title.getClass();
        setting.getClass();
        onChange.getClass();
        composer.Z(469464734);
        // Unlike the other functions, the caller's slots are not consulted. All three arguments
        // are compared every time and the results are ORed over changed.
        int dirty = changed | (composer.f(title) ? 4 : 2) | (composer.f(setting) ? 32 : 16) | (composer.h(onChange) ? 256 : 128);
        if (composer.Q(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier rowModifier = SizeModifiers.b(Modifier.Companion, 1.0F);
            sy verticalAlignment = ComposeAlignments.u;
            // The row's layout node is emitted by hand. b0 starts it; k creates a new node when
            // composer.S is set, and l0 reuses the existing one otherwise. Measure policy, locals,
            // key hash and modifier are then applied through NodeUpdater.o in that order. The
            // composer.q(true) near the end closes the node, so the steps in between must stay
            // balanced.
            RowMeasurePolicyHolder measurePolicy = RowMeasurePolicies.a(bp.f, verticalAlignment, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.T);
            CompositionLocalsHolder localMap = composer.l();
            Modifier materialized = MagnifierModifiers.x(composer, rowModifier);
            ComposeUiNodeCompanion.c.getClass();
            composer.b0();
            if (composer.S) {
                composer.k(NodeConstructor.Y);
            } else {
                composer.l0();
            }
            NodeUpdater.o(UiNodeSetters.p, composer, measurePolicy);
            NodeUpdater.o(UiNodeSetters.o, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeUpdater.o(UiNodeSetters.q, composer, keyHash);
            NodeUpdater.m(composer);
            NodeUpdater.o(UiNodeSetters.n, composer, materialized);
            TextStyle titleStyle = ((TypographyStyles) composer.j(LocalTypographyHolder.a)).k;
            MaterialText.b(title, null, ((SchemeColors) composer.j(LocalColorSchemeHolder.a)).q, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                    composer, dirty & 0xe, 0, 131066);
            // The value provider wins. When it yields null the default provider is used, and if
            // that is null too, getClass throws NullPointerException.
            Comparable current = (Comparable) setting.valueGetter.a();
            if (current == null) {
                current = (Comparable) setting.defaultGetter.a();
            }
            current.getClass();
            String valueText = (String) setting.labeler.invoke(current);
            boolean enabled = setting.isEffective();
            int settingBits = dirty & 0x70;
            int callbackBits = dirty & 0x380;
            // Both callbacks share one rule: rebuild when the setting slot reads 32 or the
            // onChange slot reads 256. They occupy consecutive remembered slots, so swapping the
            // two blocks would hand each one the other's cached lambda.
            int decreaseInvalid = (callbackBits == 256 ? 1 : 0) | (settingBits != 32 ? 0 : 1);
            Object decrease = composer.L();
            EmptySlot empty = EmptySlotMarker.a;
            int zero;
            if (decreaseInvalid == 0 && decrease != empty) {
                zero = 0;
            } else {
                zero = 0;
                decrease = new OffsetAdjuster(setting, onChange, 0);
                composer.i0(decrease);
            }
            NoArgFunction onDecrease = (NoArgFunction) decrease;
            int increaseInvalid = (settingBits != 32 ? 0 : 1) | (callbackBits == 256 ? 1 : zero);
            Object increase = composer.L();
            if (increaseInvalid != 0 || increase == empty) {
                increase = new OffsetAdjuster(setting, onChange, 1);
                composer.i0(increase);
            }
            // 24576 is 0x6000, which fills Stepper's buttonSize slot so the fixed 34 is not
            // compared. defaults 0 keeps 34 instead of Stepper's 40.
            Stepper(valueText, enabled, onDecrease, (NoArgFunction) increase, 34.0F, composer, 24576, 0);
            composer.q(true);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new ke(title, setting, onChange, changed, 14);
        }
    }

    public static final void ReaderHelpContent(int changed, ComposerBase composer) {
        composer.Z(1345065868);
        if (composer.Q(changed & 1, changed != 0)) {
            // Six fixed entries in screen order, matching the pages, toc, bookmark, tts, settings
            // and search strings, each with a painter, a title and a description. Only the first
            // icon comes from a vector image through rememberVectorPainter; the rest are drawable
            // resources.
            Iterable items = StdlibCalls.I(new HelpItem[]{new HelpItem(rememberVectorPainter(ListIconHelpers.m(), composer),
                    UiHelpers.v(R.string.reader_help_pages_title, composer),
                    UiHelpers.v(R.string.reader_help_pages_desc, composer)),
                    new HelpItem(PainterResources.r(R.drawable.ic_outline_menu_24, composer),
                    UiHelpers.v(R.string.reader_help_toc_title, composer),
                    UiHelpers.v(R.string.reader_help_toc_desc, composer)),
                    new HelpItem(PainterResources.r(R.drawable.ic_baseline_bookmark_24, composer),
                    UiHelpers.v(R.string.reader_help_bookmark_title, composer),
                    UiHelpers.v(R.string.reader_help_bookmark_desc, composer)),
                    new HelpItem(PainterResources.r(R.drawable.ic_baseline_headphones_24, composer),
                    UiHelpers.v(R.string.reader_help_tts_title, composer),
                    UiHelpers.v(R.string.reader_help_tts_desc, composer)),
                    new HelpItem(PainterResources.r(R.drawable.ic_outline_format_size_24, composer),
                    UiHelpers.v(R.string.reader_help_settings_title, composer),
                    UiHelpers.v(R.string.reader_help_settings_desc, composer)),
                    new HelpItem(PainterResources.r(R.drawable.ic_baseline_search_24, composer),
                    UiHelpers.v(R.string.reader_help_search_title, composer),
                    UiHelpers.v(R.string.reader_help_search_desc, composer))});
            Modifier.Companion base = Modifier.Companion;
            Modifier columnModifier = PaddingModifiers.b0(PaddingModifiers.Z(lv.Q(SizeModifiers.b(base, 1.0F), lv.s), 24.0F, 0.0F, 2), 0.0F, 20.0F, 0.0F,
                    24.0F, 5);
            ColumnMeasurePolicyHolder columnPolicy = ColumnMeasurePolicies.a(bp.c, ComposeAlignments.w, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            CompositionLocalsHolder localMap = composer.l();
            Modifier materialized = MagnifierModifiers.x(composer, columnModifier);
            ComposeUiNodeCompanion.c.getClass();
            composer.b0();
            if (composer.S) {
                composer.k(NodeConstructor.Y);
            } else {
                composer.l0();
            }
            NodeUpdater.o(UiNodeSetters.p, composer, columnPolicy);
            NodeUpdater.o(UiNodeSetters.o, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeUpdater.o(UiNodeSetters.q, composer, keyHash);
            NodeUpdater.m(composer);
            NodeUpdater.o(UiNodeSetters.n, composer, materialized);
            String heading = UiHelpers.v(R.string.reader_help_title, composer);
            TextStyle headingStyle = ((TypographyStyles) composer.j(LocalTypographyHolder.a)).g;
            FontWeight headingWeight = FontWeight.Companion.getSemiBold();
            MaterialText.b(heading, null, ((SchemeColors) composer.j(LocalColorSchemeHolder.a)).q, 0L, headingWeight, 0L, null, null, 0L, 0, false, 0, 0,
                    headingStyle, composer, 1572864, 0, 131002);
            // 20 units of space separate the heading from the list.
            ComposeSpacer.b(composer, SizeModifiers.c(base, 20.0F));
            // Opens a group that the q(false) after the loop closes; the q(true) after that closes
            // the column node opened above.
            composer.Y(-456552987);
            int index = 0;
            for (Object element : items) {
                int nextIndex = index + 1;
                if (index < 0) {
                    StdlibCalls.V();
                    throw null;
                }
                HelpItem item = (HelpItem) element;
                // Items after the first get 18 units of space above them. Both branches open a
                // group with its own key and close it on the following line, so the composer can
                // tell the spacer case from the empty one.
                if (index > 0) {
                    composer.Y(-914127473);
                    ComposeSpacer.b(composer, SizeModifiers.c(base, 18.0F));
                } else {
                    composer.Y(1726858812);
                }
                composer.q(false);
                ReaderHelpItem(item, composer, 8);
                index = nextIndex;
            }
            composer.q(false);
            composer.q(true);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new ReaderHelpContentRestart(changed, 5);
        }
    }

    /**
     * Draws one entry as a row with 16 units between its parts. The first part is a 44-unit
     * rounded box holding the icon; the second is a column with the title, 2 units of space and
     * the description in a second scheme color.
     */
    public static final void ReaderHelpItem(HelpItem item, ComposerBase composer, int changed) {
        composer.Z(1233153163);
        int dirty = changed | (composer.h(item) ? 4 : 2);
        // With a single slot, the body is skipped only when bit 0 is clear and the slot reads 2.
        if (composer.Q(dirty & 1, (dirty & 3) != 2)) {
            Modifier.Companion base = Modifier.Companion;
            Modifier rowModifier = SizeModifiers.b(base, 1.0F);
            sy verticalAlignment = ComposeAlignments.t;
            RowMeasurePolicyHolder rowPolicy = RowMeasurePolicies.a(new zo(16.0F, true, new FailuresAndStartOffset()), verticalAlignment, composer, 54);
            int rowKeyHash = Long.hashCode(composer.T);
            CompositionLocalsHolder rowLocals = composer.l();
            Modifier rowMaterialized = MagnifierModifiers.x(composer, rowModifier);
            ComposeUiNodeCompanion.c.getClass();
            composer.b0();
            boolean inserting = composer.S;
            LayoutNodeFactory nodeFactory = NodeConstructor.Y;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.l0();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.p;
            NodeUpdater.o(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocals = UiNodeSetters.o;
            NodeUpdater.o(setLocals, composer, rowLocals);
            Integer keyHash = rowKeyHash;
            KeyHashSetter setKeyHash = UiNodeSetters.q;
            NodeUpdater.o(setKeyHash, composer, keyHash);
            NodeUpdater.m(composer);
            NodeSetter setModifier = UiNodeSetters.n;
            NodeUpdater.o(setModifier, composer, rowMaterialized);
            Shape iconShape = RoundShapes.a(12.0F);
            CompositionLocal<?> colorScheme = LocalColorSchemeHolder.a;
            long iconBackground = ((SchemeColors) composer.j(colorScheme)).c;
            MaterialSurface.a(SizeModifiers.f(base, 44.0F), iconShape, iconBackground, 0L, 0.0F, 0.0F, null,
                    RememberedComposableLambda.D0(-1597424788, new HelpItemIconBlock(item), composer), composer, 12582918, 120);
            Modifier columnModifier = PaddingModifiers.b0(base, 0.0F, 2.0F, 0.0F, 0.0F, 13);
            ColumnMeasurePolicyHolder columnPolicy = ColumnMeasurePolicies.a(bp.c, ComposeAlignments.w, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            CompositionLocalsHolder columnLocals = composer.l();
            Modifier columnMaterialized = MagnifierModifiers.x(composer, columnModifier);
            composer.b0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.l0();
            }
            NodeUpdater.o(setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.o(setLocals, composer, columnLocals);
            // KeyHashUpdater.s stands where the row above sets the key hash through UiNodeSetters.q.
            KeyHashUpdater.s(columnKeyHash, composer, setKeyHash, composer);
            NodeUpdater.o(setModifier, composer, columnMaterialized);
            String title = item.title;
            CompositionLocal<?> typography = LocalTypographyHolder.a;
            TextStyle titleStyle = ((TypographyStyles) composer.j(typography)).i;
            FontWeight titleWeight = FontWeight.Companion.getMedium();
            MaterialText.b(title, null, ((SchemeColors) composer.j(colorScheme)).q, 0L, titleWeight, 0L, null, null, 0L, 0, false, 0, 0,
                    titleStyle, composer, 1572864, 0, 131002);
            ComposeSpacer.b(composer, SizeModifiers.c(base, 2.0F));
            String description = item.description;
            TextStyle descriptionStyle = ((TypographyStyles) composer.j(typography)).k;
            MaterialText.b(description, null, ((SchemeColors) composer.j(colorScheme)).s, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    descriptionStyle, composer, 0, 0, 131066);
            // The first q(true) closes the column node and the second closes the row node, the
            // reverse of their opening order.
            composer.q(true);
            composer.q(true);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new HelpItemIconBlock(item, changed);
        }
    }

    public static final void ToggleIconButton(boolean selected, boolean enabled, String contentDescription, VectorImage icon,
            NoArgFunction onClick, ComposerBase composer, int changed) {
        composer.Z(-39130036);
        // All five arguments are compared every time, whatever the caller's slots hold.
        int dirty = changed | (composer.g(selected) ? 4 : 2) | (composer.g(enabled) ? 32 : 16)
                | (composer.f(contentDescription) ? 256 : 128) | (composer.f(icon) ? 2048 : 1024)
                | (composer.h(onClick) ? 16384 : 8192);
        if (composer.Q(dirty & 1, (dirty & 0x2493) != 9362)) {
            Shape shape = RoundShapes.a(13.0F);
            long containerColor;
            // Selected buttons use scheme colors a and b with no border; unselected ones use p and
            // q with a 1-unit border in color A. Each conditional read sits in a group whose key
            // depends on the branch and is closed right after it.
            if (selected) {
                composer.Y(1050750739);
                containerColor = ColorSchemeReader.n(composer).a;
            } else {
                composer.Y(1050751987);
                containerColor = ColorSchemeReader.n(composer).p;
            }
            composer.q(false);
            long contentColor;
            if (selected) {
                composer.Y(1050754293);
                contentColor = ColorSchemeReader.n(composer).b;
            } else {
                composer.Y(1050755605);
                contentColor = ColorSchemeReader.n(composer).q;
            }
            composer.q(false);
            BorderStrokeHolder border;
            if (selected) {
                composer.Y(-1786273103);
                composer.q(false);
                border = null;
            } else {
                composer.Y(1050757313);
                border = BorderStrokes.b(1.0F, ColorSchemeReader.n(composer).A);
                composer.q(false);
            }
            // dirty >> 12 & 0xe moves the onClick slot from 0xe000 to MaterialSurface.b's first slot. dirty <<
            // 3 & 0x380 moves the enabled slot from 0x70 to MaterialSurface.b's third slot.
            MaterialSurface.b(onClick, null, enabled, shape, containerColor, contentColor, 0.0F, border, null,
                    RememberedComposableLambda.D0(-67067167, new SurfaceIconContent(icon, contentDescription, 1), composer), composer,
                    dirty >> 12 & 0xe | dirty << 3 & 0x380, 706);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new qn(selected, enabled, contentDescription, icon, onClick, changed);
        }
    }

    /**
     * Draws title above content inside a full-width rounded card with 14 units of inner padding.
     * The modifier argument is not applied, and on the body path Modifier.Companion is what the scope records.
     */
    public static final void SectionCard(String title, Modifier modifier, ComposableLambdaBridge content, ComposerBase composer, int changed) {
        title.getClass();
        composer.Z(1068055419);
        // The modifier slot is always marked 0x30, so it is never compared.
        int dirty = ((changed & 6) == 0 ? (composer.f(title) ? 4 : 2) | changed : changed) | 0x30;
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(content) ? 256 : 128;
        }
        Modifier usedModifier;
        if (composer.Q(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier.Companion base = Modifier.Companion;
            Modifier clipped = KotlinIntrinsics.v(SizeModifiers.b(base, 1.0F), RoundShapes.a(18.0F));
            CompositionLocal<?> colorScheme = LocalColorSchemeHolder.a;
            Modifier cardModifier = PaddingModifiers.X(BackgroundAndStateValue.j(clipped, ((SchemeColors) composer.j(colorScheme)).r, SettingsIconAndShapes.d), 14.0F);
            ColumnMeasurePolicyHolder columnPolicy = ColumnMeasurePolicies.a(bp.c, ComposeAlignments.w, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            CompositionLocalsHolder localMap = composer.l();
            Modifier materialized = MagnifierModifiers.x(composer, cardModifier);
            ComposeUiNodeCompanion.c.getClass();
            composer.b0();
            if (composer.S) {
                composer.k(NodeConstructor.Y);
            } else {
                composer.l0();
            }
            NodeUpdater.o(UiNodeSetters.p, composer, columnPolicy);
            NodeUpdater.o(UiNodeSetters.o, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeUpdater.o(UiNodeSetters.q, composer, keyHash);
            NodeUpdater.m(composer);
            NodeUpdater.o(UiNodeSetters.n, composer, materialized);
            TextStyle titleStyle = ((TypographyStyles) composer.j(LocalTypographyHolder.a)).o;
            FontWeight titleWeight = FontWeight.Companion.getSemiBold();
            long letterSpacing = RefreshIconHelpers.v(0.6);
            long titleColor = ((SchemeColors) composer.j(colorScheme)).s;
            MaterialText.b(title, PaddingModifiers.b0(base, 0.0F, 0.0F, 0.0F, 10.0F, 7), titleColor, 0L, titleWeight, letterSpacing, null, null,
                    0L, 0, false, 0, 0, titleStyle, composer, dirty & 0xe | 0x6180030, 0, 130744);
            // The content slot sits at 0x380; shifted down by three it lands at 0x70, content's
            // second slot. 6 fills the first slot, which belongs to the ColumnScopeHolder.a argument.
            Integer contentChanged = dirty >> 3 & 0x70 | 6;
            content.x(ColumnScopeHolder.a, composer, contentChanged);
            composer.q(true);
            usedModifier = base;
        } else {
            composer.T();
            usedModifier = modifier;
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new md(title, usedModifier, content, changed, 12);
        }
    }

    public static final void StepIcon(VectorImage icon, String contentDescription, boolean enabled, float size, NoArgFunction onClick,
            ComposerBase composer, int changed) {
        composer.Z(903133706);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(contentDescription) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(enabled) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.c(size) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.h(onClick) ? 16384 : 8192;
        }
        if (composer.Q(dirty & 1, (dirty & 0x2493) != 9362)) {
            Shape shape = RoundShapes.a;
            CompositionLocal<?> colorScheme = LocalColorSchemeHolder.a;
            long containerColor = ((SchemeColors) composer.j(colorScheme)).c;
            long contentColor = ((SchemeColors) composer.j(colorScheme)).d;
            // The onClick slot moves from 0xe000 to MaterialSurface.b's first slot, and the enabled slot
            // already sits at 0x380, where MaterialSurface.b expects it.
            MaterialSurface.b(onClick, SizeModifiers.k(Modifier.Companion, size, 0.0F, 2), enabled, shape, containerColor, contentColor, 0.0F, null, null,
                    RememberedComposableLambda.D0(1017173407, new SurfaceIconContent(icon, contentDescription, 0), composer), composer,
                    dirty >> 12 & 0xe | dirty & 0x380, 960);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new StepIconRestart(icon, contentDescription, enabled, size, onClick, changed);
        }
    }

    /**
     * Lays out a decrease button, the value text and an increase button in a row with 10 units
     * between them. Bit 0x10 of defaults means buttonSize was omitted, in which case 40 is used.
     */
    public static final void Stepper(String valueText, boolean enabled, NoArgFunction onDecrease, NoArgFunction onIncrease, float buttonSize,
            ComposerBase composer, int changed, int defaults) {
        composer.Z(-744948319);
        // The first four arguments are compared every time; only buttonSize honours the caller's
        // slot.
        int dirty = (composer.f(valueText) ? 4 : 2) | changed | (composer.g(enabled) ? 32 : 16)
                | (composer.h(onDecrease) ? 256 : 128) | (composer.h(onIncrease) ? 2048 : 1024);
        int sizeDefault = defaults & 0x10;
        if (sizeDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.c(buttonSize) ? 16384 : 8192;
        }
        if (composer.Q(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (sizeDefault != 0) {
                buttonSize = 40.0F;
            }
            sy verticalAlignment = ComposeAlignments.u;
            RowMeasurePolicyHolder rowPolicy = RowMeasurePolicies.a(new zo(10.0F, true, new FailuresAndStartOffset()), verticalAlignment, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.T);
            CompositionLocalsHolder localMap = composer.l();
            Modifier.Companion base = Modifier.Companion;
            Modifier materialized = MagnifierModifiers.x(composer, base);
            ComposeUiNodeCompanion.c.getClass();
            composer.b0();
            if (composer.S) {
                composer.k(NodeConstructor.Y);
            } else {
                composer.l0();
            }
            NodeUpdater.o(UiNodeSetters.p, composer, rowPolicy);
            NodeUpdater.o(UiNodeSetters.o, composer, localMap);
            Integer keyHash = compositeKeyHash;
            NodeUpdater.o(UiNodeSetters.q, composer, keyHash);
            NodeUpdater.m(composer);
            NodeUpdater.o(UiNodeSetters.n, composer, materialized);
            // Both icons are built on first use and stored in the static fields RemoveIconCache.a and SettingsIconAndShapes.g,
            // so later calls reuse the same objects.
            VectorImage removeIcon = RemoveIconCache.a;
            if (removeIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Remove", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathFillTypes.a;
                SolidColorFill fill = new SolidColorFill(ComposeColors.b);
                ArrayList nodes = new ArrayList<>(32);
                nodes.add(new MoveToStep(19.0F, 13.0F));
                nodes.add(new HorizontalToStep(5.0F));
                nodes.add(new RelativeVerticalToStep(-2.0F));
                nodes.add(new RelativeHorizontalToStep(14.0F));
                nodes.add(new RelativeVerticalToStep(2.0F));
                nodes.add(CloseStep.c);
                ImageVectorBuilder.a(builder, nodes, fill);
                removeIcon = builder.b();
                RemoveIconCache.a = removeIcon;
            }
            int shifted = dirty << 3;
            // Routes slots for StepIcon. enabled at 0x70 shifted left three becomes 0x380,
            // StepIcon's third slot, and 0x30 fixes the constant description. buttonSize at 0xe000
            // shifted right three becomes 0x1c00, the size slot. The next line adds onDecrease,
            // 0x380 << 6 = 0xe000, the onClick slot.
            int buttonChanged = shifted & 0x380 | 0x30 | dirty >> 3 & 0x1c00;
            StepIcon(removeIcon, "Decrease", enabled, buttonSize, onDecrease, composer, buttonChanged | dirty << 6 & 0xe000);
            TextStyle valueStyle = ((TypographyStyles) composer.j(LocalTypographyHolder.a)).m;
            long valueColor = ((SchemeColors) composer.j(LocalColorSchemeHolder.a)).s;
            MaterialText.b(valueText, SizeModifiers.k(base, 40.0F, 0.0F, 2), valueColor, 0L, null, 0L, null, new TextAlignValue(3), 0L, 0, false, 0, 0,
                    valueStyle, composer, dirty & 0xe | 0x30, 0, 130040);
            VectorImage addIcon = SettingsIconAndShapes.g;
            if (addIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Add", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = PathFillTypes.a;
                SolidColorFill fill = new SolidColorFill(ComposeColors.b);
                eo pathBuilder = new eo(3, false);
                pathBuilder.l(19.0F, 13.0F);
                pathBuilder.i(-6.0F);
                pathBuilder.q(6.0F);
                pathBuilder.i(-2.0F);
                pathBuilder.q(-6.0F);
                pathBuilder.h(5.0F);
                pathBuilder.q(-2.0F);
                pathBuilder.i(6.0F);
                pathBuilder.p(5.0F);
                pathBuilder.i(2.0F);
                pathBuilder.q(6.0F);
                pathBuilder.i(6.0F);
                pathBuilder.q(2.0F);
                pathBuilder.e();
                ImageVectorBuilder.a(builder, pathBuilder.a, fill);
                addIcon = builder.b();
                SettingsIconAndShapes.g = addIcon;
            }
            // onIncrease sits at 0x1c00, so the left shift by three already places it at 0xe000,
            // the onClick slot.
            StepIcon(addIcon, "Increase", enabled, buttonSize, onIncrease, composer, buttonChanged | shifted & 0xe000);
            composer.q(true);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new StepperRestart(valueText, enabled, onDecrease, onIncrease, buttonSize, changed, defaults);
        }
    }

    public static final void NumberSettingCard(String title, RangeSetting setting, NoArgFunction onChange, ComposerBase composer, int changed) {
        title.getClass();
        onChange.getClass();
        composer.Z(1058842040);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.f(setting) : composer.h(setting)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onChange) ? 256 : 128;
        }
        if (composer.Q(dirty & 1, (dirty & 0x93) != 146)) {
            // Puts the kq content, built from setting and onChange, in a SectionCard; as in
            // ConfigGroup, only the title slot is forwarded.
            SectionCard(title, null, RememberedComposableLambda.D0(99206163, new ComposableLambda(5, setting, onChange), composer), composer,
                    dirty & 0xe | 0x180);
        } else {
            composer.T();
        }
        ScopeUpdateHolder scope = composer.s();
        if (scope != null) {
            scope.d = new md(title, setting, onChange, changed, 11);
        }
    }

    /**
     * Maps a size class code to a width: 2 gives 900, 1 gives 480 and every other value 0.
     */
    public static float maxContentWidth(int sizeClass) {
        Set sizeClasses = WindowSizeClasses.k;
        if (sizeClass == 2) {
            return 900.0F;
        }
        if (sizeClass == 1) {
            return 480.0F;
        }
        return 0.0F;
    }

    /** Copies the children of a vector group into the given render group, recursing into nested groups. */
    public static final void appendVectorGroup(GroupComponentBuilder group, ImageVectorGroup vectorGroup) {
        // Each child is inserted at its own index i, so the render group keeps the source order.
        // Path nodes become PathComponentBuilder components and nested ImageVectorGroup groups become GroupComponentBuilder groups. c() is called
        // after each property write.
        ArrayList children = vectorGroup.s;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ImageVectorNode node = (ImageVectorNode) children.get(i);
            if (node instanceof ImageVectorPath) {
                PathComponentBuilder pathComponent = new PathComponentBuilder();
                ImageVectorPath path = (ImageVectorPath) node;
                pathComponent.d = path.k;
                pathComponent.n = true;
                pathComponent.c();
                int fillType = path.l;
                pathComponent.s.f(fillType);
                pathComponent.c();
                pathComponent.c();
                pathComponent.b = path.m;
                pathComponent.c();
                pathComponent.c = path.n;
                pathComponent.c();
                pathComponent.g = path.o;
                pathComponent.c();
                pathComponent.e = path.p;
                pathComponent.c();
                pathComponent.f = path.q;
                pathComponent.o = true;
                pathComponent.c();
                pathComponent.h = path.r;
                pathComponent.o = true;
                pathComponent.c();
                pathComponent.i = path.s;
                pathComponent.o = true;
                pathComponent.c();
                pathComponent.j = path.t;
                pathComponent.o = true;
                pathComponent.c();
                pathComponent.k = path.u;
                pathComponent.p = true;
                pathComponent.c();
                pathComponent.l = path.v;
                pathComponent.p = true;
                pathComponent.c();
                pathComponent.m = path.w;
                pathComponent.p = true;
                pathComponent.c();
                group.e(i, pathComponent);
            } else if (node instanceof ImageVectorGroup) {
                GroupComponentBuilder childGroup = new GroupComponentBuilder();
                ImageVectorGroup childVector = (ImageVectorGroup) node;
                childGroup.k = childVector.j;
                childGroup.c();
                childGroup.l = childVector.k;
                childGroup.s = true;
                childGroup.c();
                childGroup.o = childVector.n;
                childGroup.s = true;
                childGroup.c();
                childGroup.p = childVector.o;
                childGroup.s = true;
                childGroup.c();
                childGroup.q = childVector.p;
                childGroup.s = true;
                childGroup.c();
                childGroup.r = childVector.q;
                childGroup.s = true;
                childGroup.c();
                childGroup.m = childVector.l;
                childGroup.s = true;
                childGroup.c();
                childGroup.n = childVector.m;
                childGroup.s = true;
                childGroup.c();
                childGroup.f = childVector.r;
                childGroup.g = true;
                childGroup.c();
                // The child group is filled recursively before it is added, so the whole subtree
                // is in place when group.e receives it.
                appendVectorGroup(childGroup, childVector);
                group.e(i, childGroup);
            }
        }
    }

    /**
     * Returns BoundsRect.e when node.j.w is false. Otherwise it uses the coordinator from ColorSchemeReader.B(node, 8):
     * its own r1 result when useCoordinatorBounds is set, else RadixAndRootHelpers.v(coordinator).N with
     * clipBounds.
     */
    public static final BoundsRect boundsOf(ModifierNode node, boolean useCoordinatorBounds, boolean clipBounds) {
        if (!node.j.w) {
            return BoundsRect.e;
        }
        if (!useCoordinatorBounds) {
            NodeCoordinates coordinator = ColorSchemeReader.B(node, 8);
            return RadixAndRootHelpers.v(coordinator).N(coordinator, clipBounds);
        }
        return ColorSchemeReader.B(node, 8).r1();
    }

    public static final int getIntOrThrow(String key, Bundle bundle) {
        // A stored Integer.MIN_VALUE is still returned, because the second lookup then yields
        // MIN_VALUE rather than MAX_VALUE. Bundle.getInt returns the default for a value of
        // another type, so such a key counts as missing too.
        int value = bundle.getInt(key, Integer.MIN_VALUE);
        // Both defaults come back only when the key is missing.
        if (value == Integer.MIN_VALUE && bundle.getInt(key, Integer.MAX_VALUE) == Integer.MAX_VALUE) {
            // On the missing path control passes to PathParsing.m with the key, and no value is returned.
            PathParsing.m(key);
            throw null;
        }
        return value;
    }

    public static float getControlPoint(String[] values, int index) {
        float parseFloat = Float.parseFloat(values[index]);
        if (parseFloat < 0.0F || parseFloat > 1.0F) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: "
                    + parseFloat);
        }
        return parseFloat;
    }

    public static final boolean hasLinks(cj text) {
        // Only LinkAnnotationHolder annotations count, and each is tested with dj.b(0, length, start, end) against
        // the whole text. A null annotation list gives false.
        int length = text.k.length();
        List annotations = text.j;
        if (annotations != null) {
            int size = annotations.size();
            for (int i = 0; i < size; i++) {
                bj range = (bj) annotations.get(i);
                if (range.a instanceof LinkAnnotationHolder && dj.b(0, length, range.b, range.c)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final void invalidate(InvalidatableNode node) {
        ColorSchemeReader.D(node).G();
    }

    public static boolean hasFunctionFormat(String value, String functionName) {
        // Case-sensitive: "path(M0 0)" matches "path", but "Path(M0 0)" does not, and neither does
        // a bare "path" without parentheses.
        return value.startsWith(functionName.concat("(")) && value.endsWith(")");
    }

    public static final boolean isNull(String key, Bundle bundle) {
        key.getClass();
        // Tells a key stored with null (true) apart from a missing key (false). A null key throws
        // first.
        return bundle.containsKey(key) && bundle.get(key) == null;
    }

    public static jn defaultStyles(PrimaryStyle primaryStyle, SecondaryStyle secondaryStyle, DefaultsColors colors, ComposerBase composer, int defaults) {
        // Bits 1, 2 and 4 of defaults each replace one argument with a value derived from the
        // current color scheme or from DefaultsColorsFactory.a. With defaults 5, primaryStyle and colors are
        // replaced and secondaryStyle is kept.
        PrimaryStyle resolvedPrimary = (defaults & 1) != 0 ? PrimaryStyles.g((SchemeColors) composer.j(LocalColorSchemeHolder.a)) : primaryStyle;
        SecondaryStyle resolvedSecondary = (defaults & 2) != 0 ? ListIconHelpers.j((SchemeColors) composer.j(LocalColorSchemeHolder.a)) : secondaryStyle;
        DefaultsColors resolvedColors = (defaults & 4) != 0 ? DefaultsColorsFactory.a(0L, 0L, 0L, 0L, 0L, composer, 255) : colors;
        return new jn(resolvedPrimary, resolvedSecondary, resolvedColors, 29);
    }

    public static boolean isNotClassFile(OkioPath entry) {
        return !TextHelpers.B(entry.b(), ".class", true);
    }

    /** Packs four 15-bit values into one long, with the sign bit set as a marker. */
    public static long packValues(int first, int second, int third, int fourth) {
        // first takes bits 0 to 14, second 15 to 29, third 30 to 44 and fourth 45 to 59; bits 60
        // to 62 stay clear. Each value is masked to 15 bits, so 0x8001 is stored as 1.
        // packValues(1, 2, 0, 0) gives 1 | 2 << 15 = 65537 plus the sign bit, which makes the long
        // negative.
        return (long) (second & 0x7fff) << 15 | first & 0x7fff | (long) (third & 0x7fff) << 30
                | (long) (fourth & 0x7fff) << 45 | 0x8000000000000000L;
    }

    public static vb parseStatusLine(String statusLine) throws ProtocolException {
        // Three prefixes are accepted. "HTTP/1." needs 0 or 1 at index 7 and a space at index 8,
        // so the code starts at 9. "ICY " starts the code at 4 and keeps HTTP_1_0; "SOURCETABLE "
        // starts it at 12 and reports HTTP_1_1.
        boolean isHttp1 = TextHelpers.J(statusLine, "HTTP/1.", false);
        StatusLineProtocol protocol = StatusLineProtocol.HTTP_1_0;
        StatusLineProtocol http11 = StatusLineProtocol.HTTP_1_1;
        int codeStart;
        if (isHttp1) {
            int length = statusLine.length();
            codeStart = 9;
            if (length < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            int minorVersion = statusLine.charAt(7) - 48;
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = http11;
            }
        } else if (TextHelpers.J(statusLine, "ICY ", false)) {
            codeStart = 4;
        } else {
            if (!TextHelpers.J(statusLine, "SOURCETABLE ", false)) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            codeStart = 12;
            protocol = http11;
        }
        // The code is exactly three characters. "HTTP/1.1 200 OK" gives code 200 from indices 9 to
        // 11, a space at 12 and the message "OK" from index 13.
        int length = statusLine.length();
        int codeEnd = codeStart + 3;
        if (length < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        Integer code = TextHelpers.K(statusLine.substring(codeStart, codeEnd));
        if (code == null) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int codeValue = code;
        String message;
        // A line that ends right after the code, like "HTTP/1.0 404", yields an empty message. Any
        // character other than a space there, as in "HTTP/1.1 2000", is rejected.
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new vb(protocol, codeValue, message);
    }

    public static final ComposeVectorPainter rememberVectorPainter(VectorImage image, ComposerBase composer) {
        DensityValues density = (DensityValues) composer.j(LocalComposeDensity.h);
        float imageKey = image.j;
        float densityValue = density.a();
        // The cache key packs image.j's float bits into the high half and the density into the low
        // half of one long. A change to either, as reported by composer.e, rebuilds the painter.
        long keyBits = Float.floatToRawIntBits(imageKey);
        boolean keyChanged = composer.e(Float.floatToRawIntBits(densityValue) & 0xffffffffL | keyBits << 32);
        Object cached = composer.L();
        if (keyChanged || cached == EmptySlotMarker.a) {
            GroupComponentBuilder root = new GroupComponentBuilder();
            appendVectorGroup(root, image.f);
            float defaultWidth = image.b;
            float defaultHeight = image.c;
            // The default size is converted by density.d0 and packed width high, height low. A NaN
            // viewport dimension falls back to the matching converted size.
            float widthPx = density.d0(defaultWidth);
            float heightPx = density.d0(defaultHeight);
            long defaultSize = (long) Float.floatToRawIntBits(widthPx) << 32 | Float.floatToRawIntBits(heightPx) & 0xffffffffL;
            float viewportWidth = image.d;
            float viewportHeight = image.e;
            float resolvedWidth = Float.isNaN(viewportWidth) ? Float.intBitsToFloat((int) (defaultSize >> 32)) : viewportWidth;
            float resolvedHeight = Float.isNaN(viewportHeight) ? Float.intBitsToFloat((int) (defaultSize & 0xffffffffL)) : viewportHeight;
            long viewportSize = (long) Float.floatToRawIntBits(resolvedWidth) << 32
                    | 0xffffffffL & Float.floatToRawIntBits(resolvedHeight);
            ComposeVectorPainter painter = new ComposeVectorPainter(root);
            String name = image.a;
            long tintColor = image.g;
            int tintBlendMode = image.h;
            // A tint filter is made only when image.g differs from 16L; otherwise the painter gets
            // none.
            BlendModeColorFilter tintFilter = tintColor != 16L ? new BlendModeColorFilter(tintColor, tintBlendMode) : null;
            boolean autoMirror = image.i;
            PackedSize size = new PackedSize(defaultSize);
            painter.o.setValue(size);
            painter.p.setValue(autoMirror);
            VectorComponentState vector = painter.q;
            vector.g.setValue(tintFilter);
            vector.i.setValue(new PackedSize(viewportSize));
            vector.c = name;
            // The new painter is stored in the composer slot, so later runs with the same key
            // return it unchanged.
            composer.i0(painter);
            cached = painter;
        }
        return (ComposeVectorPainter) cached;
    }
}
