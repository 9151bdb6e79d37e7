/*
 * Composable-style callback that draws a palette icon tinted for contrast with the stored color.
 * When isTinted is false it draws nothing. It opens and closes an empty group instead. The vector
 * is built once and kept in PaletteIconCache.palette, and later calls reuse it. When the recorder
 * reports nothing to render, the group is skipped. Every path returns UnitResult.INSTANCE.
 */
package unnamed;

public final class PaletteIconLambda implements TripleArgFunction {

    /**
     * Chooses between drawing the icon and emitting an empty group.
     */
    public final boolean isTinted;
    /**
     * Packed color whose luminance picks the tint: 0.8 gives Colors.BLACK and 0.3 gives
     * Colors.WHITE.
     */
    public final long color;

    public PaletteIconLambda(long color, boolean isTinted) {
        this.isTinted = isTinted;
        this.color = color;
    }

    @Override
    public final Object call(Object scope, Object composer, Object flags) {
        ComposeRecorder recorder = (ComposeRecorder) composer;
        int changed = (Integer) flags;
        // shouldRender receives the lowest bit of changed and whether the bits under 0x11 differ
        // from 16; a false answer leads to skipGroup below.
        if (recorder.shouldRender(changed & 1, (changed & 0x11) != 16)) {
            // Each branch opens a group with its own key and closes it, so the group calls stay
            // paired whichever branch runs.
            if (this.isTinted) {
                recorder.startGroup(-2064000979);
                VectorIcon icon = PaletteIconCache.palette;
                // Only the first call with a null cache builds the vector; later calls go straight
                // to drawing.
                if (icon == null) {
                    // Viewport and size are both 24 by 24, matching the coordinates of the path
                    // below.
                    VectorIconBuilder builder = new VectorIconBuilder("Filled.Palette", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int fillType = VectorDefaults.defaultFillType;
                    FlatBrush fill = new FlatBrush(Colors.BLACK);
                    // The path is five subpaths, each opened by moveTo and ended by close.
                    PathCommands path = new PathCommands(3, false);
                    path.moveTo(12.0F, 2.0F);
                    path.curveTo(6.49F, 2.0F, 2.0F, 6.49F, 2.0F, 12.0F);
                    path.smoothCurveToRelative(4.49F, 10.0F, 10.0F, 10.0F);
                    path.curveToRelative(1.38F, 0.0F, 2.5F, -1.12F, 2.5F, -2.5F);
                    path.curveToRelative(0.0F, -0.61F, -0.23F, -1.2F, -0.64F, -1.67F);
                    path.curveToRelative(-0.08F, -0.1F, -0.13F, -0.21F, -0.13F, -0.33F);
                    path.curveToRelative(0.0F, -0.28F, 0.22F, -0.5F, 0.5F, -0.5F);
                    path.horizontalLineTo(16.0F);
                    path.curveToRelative(3.31F, 0.0F, 6.0F, -2.69F, 6.0F, -6.0F);
                    path.curveTo(22.0F, 6.04F, 17.51F, 2.0F, 12.0F, 2.0F);
                    path.close();
                    path.moveTo(17.5F, 13.0F);
                    path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                    path.curveToRelative(0.0F, -0.83F, 0.67F, -1.5F, 1.5F, -1.5F);
                    path.smoothCurveToRelative(1.5F, 0.67F, 1.5F, 1.5F);
                    path.curveTo(19.0F, 12.33F, 18.33F, 13.0F, 17.5F, 13.0F);
                    path.close();
                    path.moveTo(14.5F, 9.0F);
                    path.curveTo(13.67F, 9.0F, 13.0F, 8.33F, 13.0F, 7.5F);
                    path.curveTo(13.0F, 6.67F, 13.67F, 6.0F, 14.5F, 6.0F);
                    path.smoothCurveTo(16.0F, 6.67F, 16.0F, 7.5F);
                    path.curveTo(16.0F, 8.33F, 15.33F, 9.0F, 14.5F, 9.0F);
                    path.close();
                    path.moveTo(5.0F, 11.5F);
                    path.curveTo(5.0F, 10.67F, 5.67F, 10.0F, 6.5F, 10.0F);
                    path.smoothCurveTo(8.0F, 10.67F, 8.0F, 11.5F);
                    path.curveTo(8.0F, 12.33F, 7.33F, 13.0F, 6.5F, 13.0F);
                    path.smoothCurveTo(5.0F, 12.33F, 5.0F, 11.5F);
                    path.close();
                    path.moveTo(11.0F, 7.5F);
                    path.curveTo(11.0F, 8.33F, 10.33F, 9.0F, 9.5F, 9.0F);
                    path.smoothCurveTo(8.0F, 8.33F, 8.0F, 7.5F);
                    path.curveTo(8.0F, 6.67F, 8.67F, 6.0F, 9.5F, 6.0F);
                    path.smoothCurveTo(11.0F, 6.67F, 11.0F, 7.5F);
                    path.close();
                    // The path is filled with Colors.BLACK; the contrast tint is applied at draw
                    // time, so one cached icon serves both tints.
                    VectorIconBuilder.addPath(builder, path.nodes, fill);
                    icon = builder.build();
                    // Caching here lets every later call, for any color, skip the builder.
                    PaletteIconCache.palette = icon;
                }
                // Dark tint on light colors, light tint otherwise.
                IconRenderer.draw(icon, "Change color", null,
                        ColorMath.luminance(this.color) > 0.5 ? Colors.BLACK : Colors.WHITE,
                        recorder, 48, 4);
                // Closes the group opened for the tinted branch.
                recorder.endGroup(false);
            } else {
                recorder.startGroup(-2063756885);
                recorder.endGroup(false);
            }
        } else {
            // Nothing changed for this call, so the existing group is kept as it is.
            recorder.skipGroup();
        }
        return UnitResult.INSTANCE;
    }
}
