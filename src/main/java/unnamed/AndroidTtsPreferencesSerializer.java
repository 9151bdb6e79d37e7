/*
 * Serializes and deserializes TtsPreferences as a structure of four nullable elements: language,
 * pitch, speed and voices, at indices 0 to 3. The shared descriptor is built once in the static
 * block, and childSerializers, deserialize and serialize all use the same index order. Deserialize
 * reads element indices until the decoder reports the end and records which elements arrived in a
 * bit mask passed to the TtsPreferences constructor. Serialize writes an element only when it is
 * non-null or the encoder asks for defaults.
 */
package unnamed;

import java.util.Map;

public final class AndroidTtsPreferencesSerializer implements GeneratedTypeSerializer {
   public static final AndroidTtsPreferencesSerializer INSTANCE = new AndroidTtsPreferencesSerializer();

   private static final Descriptor descriptor;

   static {
      // Each element is added with true, matching the fields that serialize may leave out.
      PluginDescriptor serialDesc = new PluginDescriptor("org.readium.navigator.media.tts.android.AndroidTtsPreferences", INSTANCE, 4);
      serialDesc.addElement("language", true);
      serialDesc.addElement("pitch", true);
      serialDesc.addElement("speed", true);
      serialDesc.addElement("voices", true);
      descriptor = serialDesc;
   }

   @Override
   public void serialize(ValueEncoder encoder, Object value) {
      serialize(encoder, (TtsPreferences) value);
   }

   private AndroidTtsPreferencesSerializer() {
   }

   @Override
   public final TypeSerializer[] childSerializers() {
      // Only slot 3 of the lazily created serializers is used here, for the voices map; the other
      // slots are not read.
      LazyValue[] lazies = TtsPreferences.lazySerializers;
      TypeSerializer languageSerializer = SerializerBuilders.nullable(LanguageSerializer.INSTANCE);
      DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
      // Array order must match the descriptor indices 0 to 3, because the decoder looks up child
      // serializers by position.
      return new TypeSerializer[]{languageSerializer, SerializerBuilders.nullable(doubleSerializer), SerializerBuilders.nullable(doubleSerializer), SerializerBuilders.nullable((TypeSerializer)lazies[3].getValue())};
   }

   @Override
   public final TtsPreferences deserialize(ValueDecoder decoder) {
      Descriptor desc = getDescriptor();
      CompositeValueDecoder input = decoder.beginStructure(desc);
      LazyValue[] lazies = TtsPreferences.lazySerializers;
      Language language = null;
      boolean reading = true;
      Double pitch = null;
      Double speed = null;
      Map voices = null;
      // bit mask of the elements that were read
      int index = 0;

      while(reading) {
         // A value of -1 ends the loop; elements may arrive in any order, and a missing one stays
         // null with its bit clear.
         int elementIndex = input.decodeElementIndex(desc);
         if (elementIndex != -1) {
            if (elementIndex != 0) {
               if (elementIndex != 1) {
                  if (elementIndex != 2) {
                     if (elementIndex != 3) {
                        // Any index above 3 is rejected rather than skipped.
                        throw new UnknownFieldIndexException(elementIndex);
                     }

                     index |= 8;
                     // The current value is passed along, so a repeated element is decoded with
                     // the earlier one as its previous value.
                     voices = (Map)input.decodeNullableElement(desc, 3, (TypeSerializer)lazies[3].getValue(), voices);
                  } else {
                     index |= 4;
                     speed = (Double)input.decodeNullableElement(desc, 2, DoubleSerializer.INSTANCE, speed);
                  }
               } else {
                  index |= 2;
                  pitch = (Double)input.decodeNullableElement(desc, 1, DoubleSerializer.INSTANCE, pitch);
               }
            } else {
               index |= 1;
               language = (Language)input.decodeNullableElement(desc, 0, LanguageSerializer.INSTANCE, language);
            }
         } else {
            reading = false;
         }
      }

      // The structure is closed before the object is built, so the decoder has consumed the whole
      // input.
      input.endStructure(desc);
      return new TtsPreferences(index, language, pitch, speed, voices);
   }

   @Override
   public final Descriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(ValueEncoder encoder, TtsPreferences value) {
      Map voices = value.voices;
      Double speed = value.speed;
      Double pitch = value.pitch;
      Language language = value.language;
      Descriptor desc = getDescriptor();
      CompositeValueEncoder output = encoder.beginStructure(desc);
      LazyValue[] lazies = TtsPreferences.lazySerializers;
      // Null fields are omitted unless defaults are requested, so a round trip reads them back as
      // null with their mask bits unset.
      if (output.shouldEncodeDefaults(desc) || language != null) {
         output.encodeNullableElement(desc, 0, LanguageSerializer.INSTANCE, language);
      }
      if (output.shouldEncodeDefaults(desc) || pitch != null) {
         output.encodeNullableElement(desc, 1, DoubleSerializer.INSTANCE, pitch);
      }
      if (output.shouldEncodeDefaults(desc) || speed != null) {
         output.encodeNullableElement(desc, 2, DoubleSerializer.INSTANCE, speed);
      }
      if (output.shouldEncodeDefaults(desc) || voices != null) {
         output.encodeNullableElement(desc, 3, (TypeSerializer)lazies[3].getValue(), voices);
      }
      output.endStructure(desc);
   }

   @Override
   public TypeSerializer[] typeParametersSerializers() {
      // Returns an empty array because the type has no type parameters.
      return SerializerArrays.EMPTY_ARRAY;
   }
}
