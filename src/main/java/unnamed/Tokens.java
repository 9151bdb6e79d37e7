package unnamed;

/** A parser token (jsoup's Token): its type and the start and end of its source text. */
abstract class ParserState {
    public final int type;
    public int start = -1;
    public int end = -1;

    ParserState(int type) {
        this.type = type;
    }

    public abstract void reset();
}

/** The tree builder that a tag token belongs to (jsoup's TreeBuilder). */
class TokenContext {
}

/** A start or end tag token (jsoup's Token.Tag): its name, set by the tokeniser. */
abstract class TagToken extends ParserState {
    public final TokenContext context;
    public String name;

    TagToken(int type, TokenContext context) {
        super(type);
        this.context = context;
    }

    public final String tagName() {
        return name;
    }

    @Override
    public void reset() {
        start = -1;
        end = -1;
        name = null;
    }
}
