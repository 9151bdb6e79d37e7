/*
 * Packs many unrelated one-argument functions into one class, chosen by the integer kind fixed at
 * construction and switched on in each invoke call. The argument is cast to the type its branch
 * expects, so an argument of the wrong type throws ClassCastException. Some kinds only cast and
 * return Unit, while others build style ranges, step animation timing, read rows, render type
 * projections, or pick alignment icons and labels. Kinds 19 to 27 build output by nesting: kind 20
 * writes a field whose body is kind 23, which nests 26, and kind 22 nests 24, then 25, then 27.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;
import java.util.List;
import kotlin.Unit;

public final class SwitchedLambda implements Function {
    /**
     * Branch selector for invoke; any kind outside 0–28 runs the default float conversion.
     */
    public final int kind;

    /**
     * The second argument is accepted but not stored; only kind affects behaviour.
     */
    public SwitchedLambda(int kind, Object obj) {
        this.kind = kind;
    }

    public SwitchedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Stays -1 when an Alignment argument is null; kinds 16 and 17 treat -1 as the default
        // alignment.
        int i = -1;
        // The true value kind 14 returns for a non-null argument.
        boolean nonNull = true;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Kinds 0 through 5 only cast the argument and return Unit; a null argument passes the
            // cast.
            case 0:
                ModifierNode modifierNode = (ModifierNode) obj;
                return unit;
            case 1:
                List list = (List) obj;
                return unit;
            case 2:
                LayoutNode layoutNode = (LayoutNode) obj;
                return unit;
            case 3:
                List list2 = (List) obj;
                return unit;
            case 4:
                LayoutNode layoutNode2 = (LayoutNode) obj;
                return unit;
            case 5:
                DrawNode drawNode = (DrawNode) obj;
                return unit;
            case 6:
                // When the value is a TextHolder whose span sets any of paragraph, spanStyle,
                // fontFamily or textDecoration, a second range with the same start and end carries
                // the span's paragraph style. In every other case the range is passed on alone.
                TextRange textRange = (TextRange) obj;
                Object value = textRange.value;
                if (value instanceof TextHolder) {
                    TextStyleSpan span = ((TextHolder) value).span();
                    if (span != null && (span.paragraph != null || span.spanStyle != null || span.fontFamily != null || span.textDecoration != null)) {
                        Object value2 = textRange.value;
                        value2.getClass();
                        TextStyleSpan span2 = ((TextHolder) value2).span();
                        ParagraphStyle paragraph;
                        if (span2 == null || (paragraph = span2.paragraph) == null) {
                            // A span with no paragraph, for example one with only fontFamily set,
                            // falls back to a ParagraphStyle built from zero and null arguments,
                            // so the added range never carries a null style.
                            paragraph = new ParagraphStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535);
                        }
                        return IndexOverflow.of(new TextRange[]{textRange, new TextRange(paragraph, textRange.start, textRange.end)});
                    }
                }
                return IndexOverflow.of(new TextRange[]{textRange});
            case 7:
                ((PropertyReceiver) obj).put(PropertyKeys.UNIT_KEY, unit);
                return unit;
            case 8:
                Reader reader = (Reader) obj;
                reader.getClass();
                // Reports whether the reader has another row.
                return reader.hasNext();
            case 9:
                // playTime is read before and after the listener is notified with CURRENT_TIME,
                // and the rest of this branch runs only when the two readings differ.
                Animation animation = (Animation) obj;
                long oldTime = animation.playTime;
                Listener listener = animation.listener;
                if (listener != null) {
                    listener.onUpdate(animation, Property.CURRENT_TIME, animation.listenerValue);
                }
                long newTime = animation.playTime;
                if (oldTime != newTime) {
                    Timeline timeline = animation.timeline;
                    if (timeline != null) {
                        // A timeline whose start is at or before newTime records newTime as
                        // lastTime; a newTime earlier than startTime rewinds the animation
                        // instead.
                        if (timeline.startTime <= newTime) {
                            timeline.lastTime = newTime;
                            if (timeline.target == null) {
                                // Runs only when the timeline has no target. Example:
                                // curve.valueAt(0) = 0.25 and playTime = 1000 pass (1 - 0.25) *
                                // 1000 = 750.0 to MathUtil.roundToLong.
                                timeline.loopStart = MathUtil.roundToLong((1.0 - timeline.curve.valueAt(0)) * animation.playTime);
                            }
                        } else {
                            animation.rewind();
                        }
                    } else if (newTime != 0) {
                        animation.begin();
                    }
                }
                return unit;
            case 10:
                // Collects column 0 of every remaining row; the (int) cast keeps only the low 32
                // bits, so 4294967297 becomes 1. An exhausted reader gives an array built from an
                // empty list.
                Reader reader2 = (Reader) obj;
                reader2.getClass();
                IntList intList = new IntList();
                while (reader2.hasNext()) {
                    intList.add((int) reader2.getLong(0));
                }
                return IntArrays.toArray(intList);
            case 11:
                FontCursor fontCursor = (FontCursor) obj;
                fontCursor.getClass();
                Font font2 = fontCursor.font;
                // Uses the cursor's defaultFont only when font is null.
                return font2 == null ? fontCursor.defaultFont : font2;
            case 12:
                Parent parent = (Parent) obj;
                return new ParentIterator(parent, 0);
            case 13:
                Size size = (Size) obj;
                size.getClass();
                // The Size's width and height become the two Offset coordinates, converted to
                // float.
                return new Offset((float) size.width, (float) size.height);
            case 14:
                // True for a non-null Item, false for null.
                return ((Item) obj) == null ? false : nonNull;
            case 15:
                // A null variance renders as "*". Otherwise a ClassType is rendered with
                // render(true) and any other type with String.valueOf, which gives "null" for a
                // null type. Ordinal 0 adds no prefix, 1 adds "in " and 2 adds "out ", so ordinal
                // 2 with "String" gives "out String".
                Variance projection = (Variance) obj;
                projection.getClass();
                VarianceKind varianceKind = projection.variance;
                if (varianceKind == null) {
                    return "*";
                }
                Type type = projection.type;
                ClassType classType = type instanceof ClassType ? (ClassType) type : null;
                String shortName = classType != null ? classType.render(true) : String.valueOf(type);
                int ordinal = varianceKind.ordinal();
                if (ordinal == 0) {
                    return shortName;
                }
                if (ordinal == 1) {
                    return "in ".concat(shortName);
                }
                if (ordinal == 2) {
                    return "out ".concat(shortName);
                }
                // Any other ordinal goes to Errors.fail, and null comes back if that returns.
                Errors.fail();
                return null;
            case 16:
                // Maps the alignment through the switch map: a null alignment (-1) and indexes 5
                // and 6 share one icon, 1 and 4 each get their own, 2 and 3 share another, and any
                // other index goes to Errors.fail. Each icon is built only by the first call that
                // finds its static cache field null, and later calls reuse the stored vector.
                Alignment alignment = (Alignment) obj;
                if (alignment != null) {
                    i = AlignmentMap.$SwitchMap$unnamed$ReflowMode[alignment.ordinal()];
                }
                ImageVector imageVector;
                if (i == -1 || i == 5 || i == 6) {
                    imageVector = AutoMirroredLeftCache.imageVector;
                    if (imageVector == null) {
                        // The two AutoMirrored builders pass true in the argument where the
                        // justify and center builders pass false; all four use 24 for the size and
                        // viewport values.
                        ImageVector.Builder builder = new ImageVector.Builder("AutoMirrored.Filled.FormatAlignLeft", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int blendMode = Brush.DEFAULT_BLEND_MODE;
                        long color = Colors.DEFAULT_COLOR;
                        SolidColor solidColor = new SolidColor(color);
                        // Each subpath opens with moveTo and ends with close before the next one
                        // begins, on a 24-unit grid.
                        PathBuilder pathBuilder = new PathBuilder(3, false);
                        pathBuilder.moveTo(15.0f, 15.0f);
                        pathBuilder.lineTo(3.0f, 15.0f);
                        pathBuilder.q(2.0f);
                        pathBuilder.i(12.0f);
                        pathBuilder.q(-2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(15.0f, 7.0f);
                        pathBuilder.lineTo(3.0f, 7.0f);
                        pathBuilder.q(2.0f);
                        pathBuilder.i(12.0f);
                        pathBuilder.lineTo(15.0f, 7.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(3.0f, 13.0f);
                        pathBuilder.i(18.0f);
                        pathBuilder.q(-2.0f);
                        pathBuilder.lineTo(3.0f, 11.0f);
                        pathBuilder.q(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(3.0f, 21.0f);
                        pathBuilder.i(18.0f);
                        pathBuilder.q(-2.0f);
                        pathBuilder.lineTo(3.0f, 19.0f);
                        pathBuilder.q(2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(3.0f, 3.0f);
                        pathBuilder.q(2.0f);
                        pathBuilder.i(18.0f);
                        pathBuilder.lineTo(21.0f, 3.0f);
                        pathBuilder.lineTo(3.0f, 3.0f);
                        pathBuilder.close();
                        // The collected nodes become one path filled with the solid colour, and
                        // storing the built vector in the cache stops later calls from rebuilding
                        // it.
                        ImageVector.Builder.addPath(builder, pathBuilder.nodes, solidColor);
                        imageVector = builder.build();
                        AutoMirroredLeftCache.imageVector = imageVector;
                    }
                } else if (i == 1) {
                    imageVector = JustifyCache.imageVector;
                    if (imageVector == null) {
                        ImageVector.Builder builder2 = new ImageVector.Builder("Filled.FormatAlignJustify", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int blendMode2 = Brush.DEFAULT_BLEND_MODE;
                        long color2 = Colors.DEFAULT_COLOR;
                        SolidColor solidColor2 = new SolidColor(color2);
                        PathBuilder pathBuilder2 = new PathBuilder(3, false);
                        pathBuilder2.moveTo(3.0f, 21.0f);
                        pathBuilder2.i(18.0f);
                        pathBuilder2.q(-2.0f);
                        pathBuilder2.lineTo(3.0f, 19.0f);
                        pathBuilder2.q(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(3.0f, 17.0f);
                        pathBuilder2.i(18.0f);
                        pathBuilder2.q(-2.0f);
                        pathBuilder2.lineTo(3.0f, 15.0f);
                        pathBuilder2.q(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(3.0f, 13.0f);
                        pathBuilder2.i(18.0f);
                        pathBuilder2.q(-2.0f);
                        pathBuilder2.lineTo(3.0f, 11.0f);
                        pathBuilder2.q(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(3.0f, 9.0f);
                        pathBuilder2.i(18.0f);
                        pathBuilder2.lineTo(21.0f, 7.0f);
                        pathBuilder2.lineTo(3.0f, 7.0f);
                        pathBuilder2.q(2.0f);
                        pathBuilder2.close();
                        pathBuilder2.moveTo(3.0f, 3.0f);
                        pathBuilder2.q(2.0f);
                        pathBuilder2.i(18.0f);
                        pathBuilder2.lineTo(21.0f, 3.0f);
                        pathBuilder2.lineTo(3.0f, 3.0f);
                        pathBuilder2.close();
                        ImageVector.Builder.addPath(builder2, pathBuilder2.nodes, solidColor2);
                        imageVector = builder2.build();
                        JustifyCache.imageVector = imageVector;
                    }
                } else if (i == 2 || i == 3) {
                    imageVector = AutoMirroredRightCache.imageVector;
                    if (imageVector == null) {
                        ImageVector.Builder builder3 = new ImageVector.Builder("AutoMirrored.Filled.FormatAlignRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int blendMode3 = Brush.DEFAULT_BLEND_MODE;
                        long color3 = Colors.DEFAULT_COLOR;
                        SolidColor solidColor3 = new SolidColor(color3);
                        PathBuilder pathBuilder3 = new PathBuilder(3, false);
                        pathBuilder3.moveTo(3.0f, 21.0f);
                        pathBuilder3.i(18.0f);
                        pathBuilder3.q(-2.0f);
                        pathBuilder3.lineTo(3.0f, 19.0f);
                        pathBuilder3.q(2.0f);
                        pathBuilder3.close();
                        pathBuilder3.moveTo(9.0f, 17.0f);
                        pathBuilder3.i(12.0f);
                        pathBuilder3.q(-2.0f);
                        pathBuilder3.lineTo(9.0f, 15.0f);
                        pathBuilder3.q(2.0f);
                        pathBuilder3.close();
                        pathBuilder3.moveTo(3.0f, 13.0f);
                        pathBuilder3.i(18.0f);
                        pathBuilder3.q(-2.0f);
                        pathBuilder3.lineTo(3.0f, 11.0f);
                        pathBuilder3.q(2.0f);
                        pathBuilder3.close();
                        pathBuilder3.moveTo(9.0f, 9.0f);
                        pathBuilder3.i(12.0f);
                        pathBuilder3.lineTo(21.0f, 7.0f);
                        pathBuilder3.lineTo(9.0f, 7.0f);
                        pathBuilder3.q(2.0f);
                        pathBuilder3.close();
                        pathBuilder3.moveTo(3.0f, 3.0f);
                        pathBuilder3.q(2.0f);
                        pathBuilder3.i(18.0f);
                        pathBuilder3.lineTo(21.0f, 3.0f);
                        pathBuilder3.lineTo(3.0f, 3.0f);
                        pathBuilder3.close();
                        ImageVector.Builder.addPath(builder3, pathBuilder3.nodes, solidColor3);
                        imageVector = builder3.build();
                        AutoMirroredRightCache.imageVector = imageVector;
                    }
                } else {
                    if (i == 4) {
                        imageVector = CenterCache.imageVector;
                        if (imageVector == null) {
                            ImageVector.Builder builder4 = new ImageVector.Builder("Filled.FormatAlignCenter", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int blendMode4 = Brush.DEFAULT_BLEND_MODE;
                            long color4 = Colors.DEFAULT_COLOR;
                            SolidColor solidColor4 = new SolidColor(color4);
                            PathBuilder pathBuilder4 = new PathBuilder(3, false);
                            pathBuilder4.moveTo(7.0f, 15.0f);
                            pathBuilder4.q(2.0f);
                            pathBuilder4.i(10.0f);
                            pathBuilder4.q(-2.0f);
                            pathBuilder4.lineTo(7.0f, 15.0f);
                            pathBuilder4.close();
                            pathBuilder4.moveTo(3.0f, 21.0f);
                            pathBuilder4.i(18.0f);
                            pathBuilder4.q(-2.0f);
                            pathBuilder4.lineTo(3.0f, 19.0f);
                            pathBuilder4.q(2.0f);
                            pathBuilder4.close();
                            pathBuilder4.moveTo(3.0f, 13.0f);
                            pathBuilder4.i(18.0f);
                            pathBuilder4.q(-2.0f);
                            pathBuilder4.lineTo(3.0f, 11.0f);
                            pathBuilder4.q(2.0f);
                            pathBuilder4.close();
                            pathBuilder4.moveTo(7.0f, 7.0f);
                            pathBuilder4.q(2.0f);
                            pathBuilder4.i(10.0f);
                            pathBuilder4.lineTo(17.0f, 7.0f);
                            pathBuilder4.lineTo(7.0f, 7.0f);
                            pathBuilder4.close();
                            pathBuilder4.moveTo(3.0f, 3.0f);
                            pathBuilder4.q(2.0f);
                            pathBuilder4.i(18.0f);
                            pathBuilder4.lineTo(21.0f, 3.0f);
                            pathBuilder4.lineTo(3.0f, 3.0f);
                            pathBuilder4.close();
                            ImageVector.Builder.addPath(builder4, pathBuilder4.nodes, solidColor4);
                            imageVector = builder4.build();
                            CenterCache.imageVector = imageVector;
                        }
                    } else {
                        Errors.fail();
                        imageVector = null;
                    }
                }
                return imageVector;
            case 17:
                // Uses the same index mapping as kind 16 but returns a label: -1 "Default", 1
                // "Justify", 2 "End", 3 "Right", 4 "Center", 5 "Start", 6 "Left". Labels that kind
                // 16 groups, such as "End" and "Right", therefore share one icon.
                Alignment alignment2 = (Alignment) obj;
                String str;
                if (alignment2 != null) {
                    i = AlignmentMap.$SwitchMap$unnamed$ReflowMode[alignment2.ordinal()];
                }
                if (i == -1) {
                    str = "Default";
                } else if (i == 1) {
                    str = "Justify";
                } else if (i == 2) {
                    str = "End";
                } else if (i == 3) {
                    str = "Right";
                } else if (i == 4) {
                    str = "Center";
                } else if (i == 5) {
                    str = "Start";
                } else if (i == 6) {
                    str = "Left";
                } else {
                    Errors.fail();
                    str = null;
                }
                return str;
            case 18:
                // Names the Overflow constant by ordinal: 0 "Auto", 1 "Never", 2 "Always"; any
                // other ordinal goes to Errors.fail.
                Overflow overflow = (Overflow) obj;
                overflow.getClass();
                int ordinal2 = overflow.ordinal();
                if (ordinal2 == 0) {
                    return "Auto";
                }
                if (ordinal2 == 1) {
                    return "Never";
                }
                if (ordinal2 == 2) {
                    return "Always";
                }
                Errors.fail();
                return null;
            case 19:
                // Kinds 19 and 21 write the same single token "z" straight to the encoder; the
                // Writer must also be an Encoder, or the cast fails.
                Writer writer = (Writer) obj;
                writer.getClass();
                ((Encoder) writer).getEncoder().write(new Token("z"));
                return unit;
            case 20:
                Writer writer2 = (Writer) obj;
                writer2.getClass();
                // Kinds 20 and 22 both write a field named "Z" whose body is another
                // SwitchedLambda: kind 23 here and kind 24 for kind 22.
                Serializer.writeField(writer2, "Z", new SwitchedLambda(23));
                return unit;
            case 21:
                Writer writer3 = (Writer) obj;
                writer3.getClass();
                ((Encoder) writer3).getEncoder().write(new Token("z"));
                return unit;
            case 22:
                Writer writer4 = (Writer) obj;
                writer4.getClass();
                Serializer.writeField(writer4, "Z", new SwitchedLambda(24));
                return unit;
            case 23:
                Writer writer5 = (Writer) obj;
                // Writes hour, ':', and minute, then an unnamed field whose body is kind 26, which
                // adds ':' and the second.
                writer5.getClass();
                Writer.writeHour(writer5);
                Serializer.writeChar(writer5, ':');
                Writer.writeMinute(writer5);
                Serializer.writeField(writer5, "", new SwitchedLambda(26));
                return unit;
            case 24:
                Writer writer6 = (Writer) obj;
                writer6.getClass();
                Writer.writeHour(writer6);
                // Writes hour, then an unnamed field with kind 25, which writes minute and nests
                // kind 27 for the second; unlike kind 23, this chain writes no ':' separators.
                Serializer.writeField(writer6, "", new SwitchedLambda(25));
                return unit;
            case 25:
                Writer writer7 = (Writer) obj;
                writer7.getClass();
                Writer.writeMinute(writer7);
                Serializer.writeField(writer7, "", new SwitchedLambda(27));
                return unit;
            case 26:
                Writer writer8 = (Writer) obj;
                writer8.getClass();
                Serializer.writeChar(writer8, ':');
                Writer.writeSecond(writer8);
                return unit;
            case 27:
                Writer writer9 = (Writer) obj;
                writer9.getClass();
                Writer.writeSecond(writer9);
                return unit;
            case 28:
                Scope scope = (Scope) obj;
                return unit;
            default:
                // Unboxes a Float and wraps it in a FloatValue; a null argument throws
                // NullPointerException on unboxing, and any other type throws ClassCastException.
                float floatValue = ((Float) obj).floatValue();
                return new FloatValue(floatValue);
        }
    }
}
