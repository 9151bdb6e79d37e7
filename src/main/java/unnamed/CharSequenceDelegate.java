/*
 * Adapts the searcher interface to the delegate's matcher, forwarding the count and the find calls
 * unchanged.
 */
package unnamed;

public final class CharSequenceDelegate implements CharSequenceSearcher {
    public final FormatParser delegate;

    public CharSequenceDelegate(FormatParser formatParser) {
        this.delegate = formatParser;
    }

    @Override
    public final int getCount() {
        return this.delegate.matcher.getCount();
    }

    @Override
    public final int find(SearchState searchState, CharSequence charSequence, int i) {
        // The matcher takes a String, so the sequence is converted on every call.
        return this.delegate.matcher.find(searchState, charSequence.toString(), i);
    }
}
