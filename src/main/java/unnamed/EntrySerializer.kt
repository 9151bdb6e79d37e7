/*
 * Serializes a map entry of two strings by handing every call to kotlinx.serialization's
 * MapEntrySerializer, and exposes its descriptor as the app's Descriptor type.
 */
package unnamed

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** A map entry of strings, written as kotlinx.serialization's map entry (its key, then its value). */
@OptIn(SealedSerializationApi::class)
object EntrySerializer : ValueSerializer {
    private val entries = MapEntrySerializer(String.serializer(), String.serializer())

    /**
     * Delegation keeps the entry descriptor's name, kind and elements while adding the Descriptor
     * interface.
     */
    override val descriptor: Descriptor = object : Descriptor, SerialDescriptor by entries.descriptor {}

    override fun deserialize(decoder: ValueDecoder): Any? = entries.deserialize(decoder)

    /**
     * A value that is not a Map.Entry fails this cast with ClassCastException; the String type
     * arguments are unchecked until the inner serializers use them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: ValueEncoder, value: Any?) = entries.serialize(encoder, value as Map.Entry<String, String>)
}
