package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** kotlinx.serialization's KSerializer, written against ValueDecoder and ValueEncoder; runs under any format. */
interface ValueSerializer : KSerializer<Any?> {
    fun deserialize(decoder: ValueDecoder): Any?
    fun serialize(encoder: ValueEncoder, value: Any?)
    override val descriptor: Descriptor

    override fun deserialize(decoder: Decoder): Any? = deserialize(decoder as? ValueDecoder ?: DecoderOver(decoder))
    override fun serialize(encoder: Encoder, value: Any?) = serialize(encoder as? ValueEncoder ?: EncoderOver(encoder), value)
}

interface ValueDecoder : Decoder
interface ValueEncoder : Encoder
private class DecoderOver(decoder: Decoder) : ValueDecoder, Decoder by decoder
private class EncoderOver(encoder: Encoder) : ValueEncoder, Encoder by encoder

/** A serial descriptor. */
@OptIn(SealedSerializationApi::class)
interface Descriptor : SerialDescriptor
@OptIn(SealedSerializationApi::class)
class PrimitiveDescriptor(descriptor: SerialDescriptor) : Descriptor, SerialDescriptor by descriptor

object Descriptors {
    /** The descriptor of a value written as one string. */
    @JvmStatic fun primitive(serialName: String) = PrimitiveDescriptor(PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING))
}
