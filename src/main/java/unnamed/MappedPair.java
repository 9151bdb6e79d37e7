package unnamed;

import java.util.AbstractMap;

/** A key and value from a trie node's buffer, with the iterator that read it. */
public final class MappedPair extends AbstractMap.SimpleEntry {
    public final Encoder owner;

    public MappedPair(Encoder owner, Object key, Object value) {
        super(key, value);
        this.owner = owner;
    }
}
