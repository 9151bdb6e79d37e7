/*
 * Wraps another date-time field so that its zero value reads as one past the wrapped maximum,
 * giving a range that starts at 1. Arithmetic, rounding, leap checks and the duration field pass
 * straight to wrappedField; only get, set and the bounds differ. Example: a wrapped 0–23 field
 * reads here as 1–24, with 0 shown as 24.
 */
package unnamed;

public final class ZeroIsMaxField extends DateTimeField {
    @Override
    public final long add(int value, long instant) {
        return this.wrappedField.add(value, instant);
    }

    @Override
    public final long difference(long instant, long otherInstant) {
        return this.wrappedField.difference(instant, otherInstant);
    }

    @Override
    public final int get(long instant) {
        int value = this.wrappedField.get(instant);
        // A wrapped 0 is reported as the maximum; every other value passes through unchanged.
        return value == 0 ? getMaximumValue() : value;
    }

    @Override
    public final DurationField getDurationField() {
        return this.wrappedField.getDurationField();
    }

    @Override
    public final int getMaximumValue() {
        return this.wrappedField.getMaximumValue() + 1;
    }

    @Override
    public final int getMinimumValue() {
        return 1;
    }

    @Override
    public final boolean isLeap(long instant) {
        return this.wrappedField.isLeap(instant);
    }

    @Override
    public final long roundFloor(long instant) {
        return this.wrappedField.roundFloor(instant);
    }

    @Override
    public final long roundCeiling(long instant) {
        return this.wrappedField.roundCeiling(instant);
    }

    @Override
    public final long remainder(long instant) {
        return this.wrappedField.remainder(instant);
    }

    @Override
    public final long set(int value, long instant) {
        int maximumValue = getMaximumValue();
        FieldUtils.verifyValueBounds(this, value, 1, maximumValue);
        // Inverse of get: the maximum is stored as 0, and verifyValueBounds rejects values outside
        // 1..max before the wrapped field is touched.
        if (value == maximumValue) {
            value = 0;
        }
        return this.wrappedField.set(value, instant);
    }

    public ZeroIsMaxField(DurationFieldType durationFieldType, DateTimeFieldType dateTimeFieldType) {
        super(durationFieldType, dateTimeFieldType);
    }
}
