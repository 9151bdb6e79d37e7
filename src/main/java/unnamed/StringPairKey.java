/*
 * Key made of two strings, joined as prefix, colon, suffix by getKey. equals and hashCode compare
 * both parts separately, so ("a:b", "c") and ("a", "b:c") are unequal yet both give key "a:b:c".
 */
package unnamed;

public final class StringPairKey extends KeyedEntry {

    public final String keyPrefix;
    public final String keySuffix;

    public StringPairKey(String keyPrefix, String keySuffix) {
        super(25);
        this.keyPrefix = keyPrefix;
        this.keySuffix = keySuffix;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringPairKey)) {
            return false;
        }
        StringPairKey other = (StringPairKey) obj;
        return ObjectChecks.areEqual(this.keyPrefix, other.keyPrefix)
                && ObjectChecks.areEqual(this.keySuffix, other.keySuffix);
    }

    @Override
    public final String getKey() {
        return this.keyPrefix + ":" + this.keySuffix;
    }

    @Override
    public final int hashCode() {
        // Example: prefix hash 2 and suffix hash 3 give 2 * 31 + 3 = 65; equal pairs always hash
        // alike.
        return this.keySuffix.hashCode() + (this.keyPrefix.hashCode() * 31);
    }
}
