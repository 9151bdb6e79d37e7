/*
 * Fits kotlinx-serialization's composite encoders, decoders and serializers to the types the
 * generated serializers call. CompositeValueEncoder and CompositeValueDecoder pass every call
 * through to the format's own object by delegation and add nullable-element calls that take a
 * TypeSerializer. TypeSerializer casts any KSerializer to KSerializer<Any?>, so serializers of
 * different types fit those calls. The file also holds the unknown-index error and a Language that
 * is written as its bare code string.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

// kotlinx-serialization's plugin-generated serializer pieces in the form the serializers call.

/** kotlinx.serialization's GeneratedSerializer written against ValueEncoder/ValueDecoder. */
@OptIn(InternalSerializationApi::class)
interface GeneratedTypeSerializer : ValueSerializer, GeneratedSerializer<Any?>

/** A KSerializer of any value. */
@Suppress("UNCHECKED_CAST")
open class TypeSerializer(serializer: KSerializer<*>) : KSerializer<Any?> by (serializer as KSerializer<Any?>)

/**
 * Delegates every CompositeEncoder call to the format's encoder and adds only the two members
 * below.
 */
class CompositeValueEncoder(encoder: CompositeEncoder) : CompositeEncoder by encoder {
    /** Whether elements at their default (absent) value are written, as the format is configured. */
    fun shouldEncodeDefaults(descriptor: SerialDescriptor) = shouldEncodeElementDefault(descriptor, 0)

    /**
     * The serializer is already KSerializer<Any?>, so a null value can be passed straight to the
     * nullable encode call.
     */
    fun encodeNullableElement(descriptor: SerialDescriptor, index: Int, serializer: TypeSerializer, value: Any?) =
        encodeNullableSerializableElement(descriptor, index, serializer, value)
}

class CompositeValueDecoder(decoder: CompositeDecoder) : CompositeDecoder by decoder {
    /**
     * The previous value is passed on unchanged, and the format decides whether to use it.
     */
    fun decodeNullableElement(descriptor: SerialDescriptor, index: Int, serializer: TypeSerializer, previous: Any?) =
        decodeNullableSerializableElement(descriptor, index, serializer, previous)
}

object SerializerBuilders {
    /**
     * The cast to a non-null type parameter is needed because nullable is only defined on
     * KSerializer<Any>; the result is wrapped back into a TypeSerializer.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun nullable(serializer: TypeSerializer) = TypeSerializer((serializer as KSerializer<Any>).nullable)
}

object DoubleSerializer : TypeSerializer(Double.serializer())

object SerializerArrays {
    @JvmField val EMPTY_ARRAY = arrayOf<TypeSerializer>()
}

/**
 * For an index of 5 the message reads "An unknown field for index 5".
 */
class UnknownFieldIndexException(index: Int) : SerializationException("An unknown field for index $index")

/** Readium's Language: a BCP 47 language code. */
data class Language(@JvmField val code: String) {
    /**
     * Built from the code on each read, so "en-US" gives the English (United States) locale.
     */
    val locale: java.util.Locale get() = java.util.Locale.forLanguageTag(code)
}

/** A Language written as its code. */
object LanguageSerializer : TypeSerializer(object : KSerializer<Language> {
    /**
     * The STRING kind makes formats write a Language as one plain string, such as "fr", rather
     * than as an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("org.readium.r2.shared.util.Language", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Language) = encoder.encodeString(value.code)
    override fun deserialize(decoder: Decoder) = Language(decoder.decodeString())
})
