/*
 * A ParserState, constructed with 7, whose reset() sets both start and end to -1.
 */
package unnamed;

public final class ResetState extends ParserState {

    public ResetState() {
        super(7);
    }

    @Override
    public final void reset() {
        start = -1;
        end = -1;
    }

    public final String toString() {
        return "";
    }
}
