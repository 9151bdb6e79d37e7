package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * androidx.collection's array map with its entry count as the field that ContainerEntryIterator
 * reads; put, removeAt and clear keep it current.
 */
public class IndexedMap extends SimpleArrayMap<Object, Object> {
    public int size;

    @Override
    public Object put(Object key, Object value) {
        Object previous = super.put(key, value);
        size = size();
        return previous;
    }

    @Override
    public Object removeAt(int index) {
        Object removed = super.removeAt(index);
        size = size();
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        size = 0;
    }
}
