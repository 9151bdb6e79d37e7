/*
 * Identifies an attribute by a string id, with equality and hashing taken from the id alone, so
 * separately built keys with the same id are interchangeable as map keys.
 */
package unnamed;

public final class AttributeKey {
    public static final AttributeKey ACCESSIBILITY_LABEL = new AttributeKey("accessibilityLabel");
    public static final AttributeKey LANGUAGE = new AttributeKey("language");
    public final String id;

    public AttributeKey(String str) {
        this.id = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttributeKey)) {
            return false;
        }
        // A null id makes equals and hashCode throw NullPointerException.
        return this.id.equals(((AttributeKey) other).id);
    }

    public final int hashCode() {
        return this.id.hashCode();
    }

    public final String toString() {
        return "AttributeKey(id=" + this.id + ")";
    }
}
