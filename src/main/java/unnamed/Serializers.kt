/*
 * Lets a serializer be written once against ValueEncoder and ValueDecoder, yet still be called by
 * any kotlinx format. The plain Encoder and Decoder overloads cast the format's object when it
 * already has the Value type. Otherwise they wrap it in EncoderOver or DecoderOver, which forward
 * every call and wrap only beginStructure's result.
 */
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

    /**
     * A decoder that is already a ValueDecoder is used as it is; any other decoder is wrapped
     * first.
     */
    override fun deserialize(decoder: Decoder): Any? = deserialize(decoder as? ValueDecoder ?: DecoderOver(decoder))
    override fun serialize(encoder: Encoder, value: Any?) = serialize(encoder as? ValueEncoder ?: EncoderOver(encoder), value)
}

interface ValueDecoder : Decoder {
    /**
     * Narrows the return type, so generated code gets the nullable-element helpers without a cast.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeValueDecoder
}
interface ValueEncoder : Encoder {
    override fun beginStructure(descriptor: SerialDescriptor): CompositeValueEncoder
}
private class DecoderOver(private val decoder: Decoder) : ValueDecoder, Decoder by decoder {
    /**
     * Wraps a new composite around the format's composite on every call to beginStructure.
     */
    override fun beginStructure(descriptor: SerialDescriptor) = CompositeValueDecoder(decoder.beginStructure(descriptor))
}
private class EncoderOver(private val encoder: Encoder) : ValueEncoder, Encoder by encoder {
    override fun beginStructure(descriptor: SerialDescriptor) = CompositeValueEncoder(encoder.beginStructure(descriptor))
}

/** A serial descriptor. */
@OptIn(SealedSerializationApi::class)
interface Descriptor : SerialDescriptor
/**
 * Delegates everything to the given descriptor, adding only the Descriptor type.
 */
@OptIn(SealedSerializationApi::class)
class PrimitiveDescriptor(descriptor: SerialDescriptor) : Descriptor, SerialDescriptor by descriptor

object Descriptors {
    /** The descriptor of a value written as one string. */
    @JvmStatic fun primitive(serialName: String) = PrimitiveDescriptor(PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING))
}
