/*
 * Insertion-ordered map that can be frozen. Each mutator calls ensureMutable first and throws
 * UnsupportedOperationException once isMutable is false. put and putAll reject null keys and
 * values by dereferencing them. EMPTY_MAP is a shared frozen instance, and mutableCopy gives an
 * editable copy. Equality and hashing compare byte[] values by content, so two maps holding equal
 * arrays under the same keys are equal and hash alike.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableMap extends LinkedHashMap {
    /**
     * The static block clears this instance's flag after construction, so every write to it
     * throws.
     */
    public static final FreezableMap EMPTY_MAP = new FreezableMap();
    /**
     * The no-argument constructor sets this true; the copy constructor leaves it false. Every
     * mutator override here checks it.
     */
    public boolean isMutable;

    static {
        EMPTY_MAP.isMutable = false;
    }

    public FreezableMap() {
        isMutable = true;
    }

    public final void ensureMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    public final FreezableMap mutableCopy() {
        // An empty map gets a fresh map rather than a copy, e.g. EMPTY_MAP.mutableCopy() returns a
        // new editable empty map.
        if (isEmpty()) {
            return new FreezableMap();
        }
        FreezableMap copy = new FreezableMap(this);
        // Needed because the copy constructor leaves the flag false.
        copy.isMutable = true;
        return copy;
    }

    @Override
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map yields the immutable empty set instead of the backing view.
        if (isEmpty()) {
            return Collections.emptySet();
        }
        return super.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        // Accepts any Map, not just this type. Two maps are equal when they have the same size and
        // every key is present with an equal value.
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this != map) {
                if (size() != map.size()) {
                    return false;
                }
                for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                    if (!map.containsKey(entry.getKey())) {
                        return false;
                    }
                    Object value = entry.getValue();
                    Object obj2 = map.get(entry.getKey());
                    // byte[] values are compared by content through Arrays.equals; all other
                    // values use their own equals.
                    if (value instanceof byte[] && obj2 instanceof byte[]) {
                        if (!Arrays.equals((byte[]) value, (byte[]) obj2)) {
                            return false;
                        }
                    } else if (!value.equals(obj2)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    // Byte arrays are hashed by content so that equal arrays give equal hashes.
    @Override
    public final int hashCode() {
        // Sums key hash XOR value hash over the entries, so the result does not depend on
        // iteration order.
        int result = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            Object key = entry.getKey();
            int valueHash = 1;
            int keyHash;
            if (key instanceof byte[]) {
                byte[] bytes = (byte[]) key;
                int length = bytes.length;
                Charset charset = ProtoInternal.CHARSET;
                // Seeds the hash with the length and folds in each byte with factor 31, then maps
                // 0 to 1; e.g. {1,2} gives (2*31+1)*31+2 = 1955.
                keyHash = length;
                for (int i = 0; i < length; i++) {
                    keyHash = keyHash * 31 + bytes[i];
                }
                if (keyHash == 0) {
                    keyHash = 1;
                }
            } else {
                keyHash = key.hashCode();
            }
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                int length = bytes.length;
                Charset charset = ProtoInternal.CHARSET;
                int contentHash = length;
                for (int i = 0; i < length; i++) {
                    contentHash = contentHash * 31 + bytes[i];
                }
                // Values use the same fold; a zero result leaves valueHash at its initial 1,
                // matching the key case.
                if (contentHash != 0) {
                    valueHash = contentHash;
                }
            } else {
                valueHash = value.hashCode();
            }
            result += keyHash ^ valueHash;
        }
        return result;
    }

    @Override
    public final Object put(Object key, Object value) {
        // This check runs before the null checks, so a frozen map throws
        // UnsupportedOperationException even for null arguments.
        ensureMutable();
        Charset charset = ProtoInternal.CHARSET;
        // getClass() throws NullPointerException on a null key or value, so nulls never reach the
        // map.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map map) {
        ensureMutable();
        // Every entry is validated before any is inserted, so a null key or value leaves this map
        // unchanged.
        for (Object key : map.keySet()) {
            Charset charset = ProtoInternal.CHARSET;
            key.getClass();
            map.get(key).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        ensureMutable();
        return super.remove(obj);
    }

    /**
     * isMutable stays false here, so a map built this way starts frozen until mutableCopy is used.
     */
    public FreezableMap(Map map) {
        super(map);
    }
}
