package unnamed;

import java.util.Iterator;

/**
 * Walks a persistent map's trie node, whose buffer holds keys and values side by side (the
 * runtime's TrieNodeBaseIterator); index is the next slot.
 */
public abstract class KeyValueArrayIterator implements Iterator {
    protected Object[] keysAndValues = new Object[0];
    protected int index;

    @Override
    public boolean hasNext() {
        return index < keysAndValues.length;
    }
}
