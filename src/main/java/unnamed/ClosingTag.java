/*
 * Tag token that prints itself as an end tag, e.g. </div> for tag name div.
 */
package unnamed;

public final class ClosingTag extends TagToken {
    @Override
    public final String toString() {
        return "</" + tagName() + ">";
    }

    public ClosingTag(int i, TokenContext context) {
        super(i, context);
    }
}
