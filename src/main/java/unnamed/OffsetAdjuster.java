package unnamed;

/**
 * variant picks the direction: 0 and 2 shift to value minus delta, and 1 or any other int shifts
 * to value plus delta.
 */
public final class OffsetAdjuster implements Producer {
    public final int variant;
    public final Producer callback;
    public final SeriesRange series;

    public OffsetAdjuster(SeriesRange seriesRange, Producer producer, int i) {
        this.variant = i;
        this.series = seriesRange;
        this.callback = producer;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Comparable comparable = (Comparable) ((Producer) this.series.first).invoke();
                if (comparable == null) {
                    comparable = (Comparable) ((Producer) this.series.second).invoke();
                }
                // The value must be a Number. For example, value 10 with delta 2 shifts to 8 in
                // variants 0 and 2, and to 12 otherwise.
                double value = ((Number) comparable).doubleValue();
                SeriesRange seriesRange = this.series;
                Delta delta = seriesRange.delta;
                seriesRange.shift(value - delta.value);
                // The callback runs only after the shift, so it observes the new position.
                this.callback.invoke();
                return Done.INSTANCE;
            case 1:
                Comparable comparable2 = (Comparable) ((Producer) this.series.first).invoke();
                if (comparable2 == null) {
                    comparable2 = (Comparable) ((Producer) this.series.second).invoke();
                }
                double value2 = ((Number) comparable2).doubleValue();
                SeriesRange seriesRange2 = this.series;
                Delta delta2 = seriesRange2.delta;
                seriesRange2.shift(value2 + delta2.value);
                this.callback.invoke();
                return Done.INSTANCE;
            case 2:
                Comparable comparable3 = (Comparable) ((Producer) this.series.first).invoke();
                if (comparable3 == null) {
                    comparable3 = (Comparable) ((Producer) this.series.second).invoke();
                }
                double value3 = ((Number) comparable3).doubleValue();
                SeriesRange seriesRange3 = this.series;
                Delta delta3 = seriesRange3.delta;
                seriesRange3.shift(value3 - delta3.value);
                this.callback.invoke();
                return Done.INSTANCE;
            default:
                Comparable comparable4 = (Comparable) ((Producer) this.series.first).invoke();
                if (comparable4 == null) {
                    comparable4 = (Comparable) ((Producer) this.series.second).invoke();
                }
                double value4 = ((Number) comparable4).doubleValue();
                SeriesRange seriesRange4 = this.series;
                Delta delta4 = seriesRange4.delta;
                seriesRange4.shift(value4 + delta4.value);
                this.callback.invoke();
                return Done.INSTANCE;
        }
    }
}
