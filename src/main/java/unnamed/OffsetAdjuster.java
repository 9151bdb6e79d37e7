/*
 * Moves a RangeSetting's value by its step in one direction, chosen by variant, then runs the
 * callback. It works as a no-argument function that returns Done.INSTANCE.
 */
package unnamed;

public final class OffsetAdjuster implements NoArgFunction {
    public final int variant;
    public final NoArgFunction callback;
    public final RangeSetting series;

    public OffsetAdjuster(RangeSetting series, NoArgFunction callback, int variant) {
        this.variant = variant;
        this.series = series;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 2 subtract the step. Variant 1 and every other value add it. For example,
        // with a current value of 5.0 and a step of 0.5, variant 0 sets 4.5 and variant 1 sets
        // 5.5.
        switch (this.variant) {
            case 0:
                // When no value has been set yet, the setting's default is used as the starting
                // point for the step.
                Comparable comparable = (Comparable) this.series.valueGetter.invoke();
                if (comparable == null) {
                    comparable = (Comparable) this.series.defaultGetter.invoke();
                }
                // The value is read through Number, so the getters must return numeric Comparables
                // or the cast fails.
                double value = ((Number) comparable).doubleValue();
                this.series.set(value - this.series.step.value);
                // The callback runs only after set has stored the new value, so it sees the
                // updated setting.
                this.callback.invoke();
                return Done.INSTANCE;
            case 1:
                Comparable comparable2 = (Comparable) this.series.valueGetter.invoke();
                if (comparable2 == null) {
                    comparable2 = (Comparable) this.series.defaultGetter.invoke();
                }
                double value2 = ((Number) comparable2).doubleValue();
                this.series.set(value2 + this.series.step.value);
                this.callback.invoke();
                return Done.INSTANCE;
            case 2:
                Comparable comparable3 = (Comparable) this.series.valueGetter.invoke();
                if (comparable3 == null) {
                    comparable3 = (Comparable) this.series.defaultGetter.invoke();
                }
                double value3 = ((Number) comparable3).doubleValue();
                this.series.set(value3 - this.series.step.value);
                this.callback.invoke();
                return Done.INSTANCE;
            default:
                Comparable comparable4 = (Comparable) this.series.valueGetter.invoke();
                if (comparable4 == null) {
                    comparable4 = (Comparable) this.series.defaultGetter.invoke();
                }
                double value4 = ((Number) comparable4).doubleValue();
                this.series.set(value4 + this.series.step.value);
                this.callback.invoke();
                return Done.INSTANCE;
        }
    }
}
