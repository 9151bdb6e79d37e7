/*
 * Checks that AndroidTtsPreferencesSerializer writes TTS preferences as flat JSON, with voices
 * keyed by language code, reads them back equal, and treats missing fields as null both when
 * reading and when writing.
 */
package unnamed

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReadAloudTest {
    @Test
    fun ttsPreferencesRoundTripAndMissingFieldsDecodeAbsent() {
        val preferences = TtsPreferences(Language("fr"), 1.2, 0.8, mapOf(Language("fr") to "fr-voice-1"))
        val json = Json.encodeToString(AndroidTtsPreferencesSerializer.INSTANCE, preferences)
        assertEquals("""{"language":"fr","pitch":1.2,"speed":0.8,"voices":{"fr":"fr-voice-1"}}""", json)
        assertEquals(preferences, Json.decodeFromString(AndroidTtsPreferencesSerializer.INSTANCE, json))

        // Only speed is present, so every other field decodes as null.
        val partial = Json.decodeFromString(AndroidTtsPreferencesSerializer.INSTANCE, """{"speed":1.5}""") as TtsPreferences
        assertEquals(1.5, partial.speed)
        assertNull(partial.language)
        assertNull(partial.pitch)
        assertNull(partial.voices)
        // Absent elements are not written.
        assertEquals("""{"speed":1.5}""", Json.encodeToString(AndroidTtsPreferencesSerializer.INSTANCE, partial))
    }
}
