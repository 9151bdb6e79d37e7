/*
 * Serializes a TimeZoneValue as its zone id string under a primitive descriptor, and decodes by
 * passing the string to TimeZoneCompanion.of.
 */
package unnamed;

public final class TimeZoneSerializer implements ValueSerializer {
    public static final TimeZoneSerializer INSTANCE = new TimeZoneSerializer();
    public static final PrimitiveDescriptor descriptor = Descriptors.primitive("kotlinx.datetime.TimeZone");

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TimeZoneCompanion timeZoneCompanion = TimeZoneValue.Companion;
        String id = decoder.decodeString();
        timeZoneCompanion.getClass();
        // The decoded string is passed on unchanged, so a round trip relies on of() accepting the
        // ids that zone.getId() produces.
        return TimeZoneCompanion.of(id);
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        TimeZoneValue value = (TimeZoneValue) obj;
        // A null value fails with NullPointerException from getClass() before anything is encoded.
        value.getClass();
        String idString = value.zone.getId();
        idString.getClass();
        encoder.encodeString(idString);
    }
}
