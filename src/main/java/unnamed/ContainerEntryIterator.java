/*
 * Walks an IndexedMap by position, acting as both the Iterator and the Map.Entry it returns, so
 * next() returns this same object with its index advanced. index starts at -1 and size holds the
 * last index, so hasNext is index < size. entryValid is set by next() and cleared by remove().
 * While it is false, every Map.Entry method fails through ErrorHelper.throwUnsupported. remove()
 * deletes at index and steps index and size back, so the walk stays aligned.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ContainerEntryIterator implements Iterator, Map.Entry {
    public final IndexedMap container;
    public boolean entryValid;
    public int index = -1;
    public int size;

    public ContainerEntryIterator(IndexedMap map) {
        this.container = map;
        // This is the last valid index, not the count. A map of 3 gives 2, so index goes 0, 1, 2
        // and hasNext turns false at 2. An empty map gives -1 and yields nothing.
        this.size = map.size - 1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!this.entryValid) {
            ErrorHelper.throwUnsupported("This container does not support retaining Map.Entry objects");
            return false;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // Both the key and the value at the current position must match, compared with
            // Equality.areEqual.
            if (Equality.areEqual(entry.getKey(), this.container.keyAt(this.index)) && Equality.areEqual(entry.getValue(), this.container.valueAt(this.index))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        if (this.entryValid) {
            return this.container.keyAt(this.index);
        }
        ErrorHelper.throwUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final Object getValue() {
        if (this.entryValid) {
            return this.container.valueAt(this.index);
        }
        ErrorHelper.throwUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final int hashCode() {
        if (this.entryValid) {
            Object key = this.container.keyAt(this.index);
            int valueHash = 0;
            // A null key or value hashes as 0, and the two hashes are XORed, as the Map.Entry
            // contract specifies.
            int keyHash = key == null ? 0 : key.hashCode();
            Object value = this.container.valueAt(this.index);
            if (value != null) {
                valueHash = value.hashCode();
            }
            return keyHash ^ valueHash;
        }
        ErrorHelper.throwUnsupported("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            IterationErrors.throwNoSuchElement();
            return null;
        }
        this.index++;
        // Because the iterator is the entry, an entry kept across a later next() reports the new
        // position, not the one it was returned for.
        this.entryValid = true;
        return this;
    }

    @Override
    public final void remove() {
        if (!this.entryValid) {
            throw new IllegalStateException();
        }
        // Stepping back makes the next call to next() read the same index again. A second remove()
        // before next() throws IllegalStateException because entryValid is now false.
        this.container.removeAt(this.index);
        this.index--;
        this.size--;
        this.entryValid = false;
    }

    @Override
    public final Object setValue(Object obj) {
        if (this.entryValid) {
            return this.container.setValueAt(this.index, obj);
        }
        ErrorHelper.throwUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    public final String toString() {
        // Goes through getKey and getValue, so it too throws when entryValid is false.
        return getKey() + "=" + getValue();
    }
}
