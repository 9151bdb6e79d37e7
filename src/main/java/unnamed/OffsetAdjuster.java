package unnamed;

/**
 * variant picks the direction: 0 and 2 shift to value minus delta, and 1 or any other int shifts
 * to value plus delta.
 */
public final class OffsetAdjuster implements NoArgFunction {
    public final int variant;
    public final NoArgFunction callback;
    public final RangeSetting series;

    public OffsetAdjuster(RangeSetting seriesRange, NoArgFunction producer, int i) {
        this.variant = i;
        this.series = seriesRange;
        this.callback = producer;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Comparable comparable = (Comparable) this.series.valueGetter.invoke();
                if (comparable == null) {
                    comparable = (Comparable) this.series.defaultGetter.invoke();
                }
                // The value must be a Number. For example, value 10 with delta 2 shifts to 8 in
                // variants 0 and 2, and to 12 otherwise.
                double value = ((Number) comparable).doubleValue();
                RangeSetting seriesRange = this.series;
                StepSize delta = seriesRange.step;
                seriesRange.set(value - delta.value);
                // The callback runs only after the shift, so it observes the new position.
                this.callback.invoke();
                return Done.INSTANCE;
            case 1:
                Comparable comparable2 = (Comparable) this.series.valueGetter.invoke();
                if (comparable2 == null) {
                    comparable2 = (Comparable) this.series.defaultGetter.invoke();
                }
                double value2 = ((Number) comparable2).doubleValue();
                RangeSetting seriesRange2 = this.series;
                StepSize delta2 = seriesRange2.step;
                seriesRange2.set(value2 + delta2.value);
                this.callback.invoke();
                return Done.INSTANCE;
            case 2:
                Comparable comparable3 = (Comparable) this.series.valueGetter.invoke();
                if (comparable3 == null) {
                    comparable3 = (Comparable) this.series.defaultGetter.invoke();
                }
                double value3 = ((Number) comparable3).doubleValue();
                RangeSetting seriesRange3 = this.series;
                StepSize delta3 = seriesRange3.step;
                seriesRange3.set(value3 - delta3.value);
                this.callback.invoke();
                return Done.INSTANCE;
            default:
                Comparable comparable4 = (Comparable) this.series.valueGetter.invoke();
                if (comparable4 == null) {
                    comparable4 = (Comparable) this.series.defaultGetter.invoke();
                }
                double value4 = ((Number) comparable4).doubleValue();
                RangeSetting seriesRange4 = this.series;
                StepSize delta4 = seriesRange4.step;
                seriesRange4.set(value4 + delta4.value);
                this.callback.invoke();
                return Done.INSTANCE;
        }
    }
}
