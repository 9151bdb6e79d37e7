/*
 * Checks one span of a phrase and returns null when the span is accepted, or a
 * NumberConsumptionError otherwise. Kind 0 requires the span to equal a fixed string; kind 1 reads
 * the span as a decimal number and hands it to an AssignableField.
 */
package unnamed;

public final class ValueMatcher extends NumberConsumer {
    public final int kind;
    public final Object value;

    public ValueMatcher(AssignableField invoker, String text) {
        super(null, text);
        this.kind = 1;
        this.value = invoker;
    }

    public ValueMatcher(String text) {
        super(text.length(), "the predefined string " + text);
        this.kind = 0;
        this.value = text;
    }

    @Override
    public final NumberConsumptionError a(Object reference, CharSequence phrase, int startIndex, int endIndex) {
        int kind = this.kind;
        NumberConsumptionError result = null;
        Object value = this.value;
        switch (kind) {
            case 0: {
                String substring = phrase.subSequence(startIndex, endIndex).toString();
                String expected = (String) value;
                // Null means the span equals text. A mismatch yields WrongConstantError.
                return !KotlinIntrinsics.n(substring, expected) ? new WrongConstantError(expected, 4) : result;
            }
            default: {
                int length = endIndex - startIndex;
                // A span of zero width gives DigitCountError(1, 2), and more than nine characters
                // gives DigitCountError(9, 3). Nine digits peak at 999999999, which fits in an
                // int.
                if (length < 1) {
                    result = new DigitCountError(1, 2);
                } else if (length > 9) {
                    result = new DigitCountError(9, 3);
                } else {
                    AssignableField invoker = (AssignableField) value;
                    int acc = 0;
                    // Parses the decimal digits of the span.
                    for (; startIndex < endIndex; startIndex++) {
                        // Subtracting 48, the code of '0', turns each char into its digit: "042"
                        // gives acc 42 with length 3, and both go to DecimalFraction.
                        acc = acc * 10 + (phrase.charAt(startIndex) - 48);
                    }
                    Object found = invoker.a(reference, new DecimalFraction(acc, length));
                    if (found != null) {
                        result = new ConflictingValueError(found);
                    }
                }
                return result;
            }
        }
    }
}
