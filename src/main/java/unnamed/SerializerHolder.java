/*
 * Returns the shared EntrySerializer.INSTANCE as the serializer.
 */
package unnamed;

public final class SerializerHolder {
    public final ValueSerializer serializer() {
        return EntrySerializer.INSTANCE;
    }
}
