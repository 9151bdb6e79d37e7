/*
 * Pairs two suppliers for a scroll value and its maximum. toString calls both at the time it runs,
 * so it shows current values, and it always reports reverseScrolling as false.
 */
package unnamed;

public final class ScrollAxisRange {
    public final Supplier value;
    public final Supplier maxValue;

    public ScrollAxisRange(Supplier value, Supplier maxValue) {
        this.value = value;
        this.maxValue = maxValue;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("ScrollAxisRange(value=");
        builder.append(value.get());
        builder.append(", maxValue=");
        Object max = maxValue.get();

        builder.append(max);
        builder.append(", reverseScrolling=false)");

        return builder.toString();
    }
}
