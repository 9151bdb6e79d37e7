package unnamed;

/** What a TextSource resolves an identifier to. */
public interface TextResult {
}
