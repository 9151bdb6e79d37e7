/*
 * Robolectric tests for the preferences DataStore. They check that init tasks run only once on the
 * first read and that each write bumps a version count. They also check that data persists across
 * store instances, and that a frozen map refuses changes. The first test uses its own temp file;
 * the second reads back through a new PreferenceStore built on the same context.
 */
package unnamed

import androidx.datastore.core.okio.OkioSerializer
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataStoreTest {
    @Test
    fun firstReadRunsTheInitTasksOnceAndKeepsWhatTheyWrote() = runBlocking {
        val file = File(Files.createTempDirectory("datastore").toFile(), "init.preferences_pb")
        val launches = intPreferencesKey("launches")
        val runs = AtomicInteger()
        @Suppress("UNCHECKED_CAST")
        val source = DataStoreCore(file, PreferencesSerializer as OkioSerializer<Any?>, listOf({ api: CollectorContext ->
            runs.incrementAndGet()
            api.updateData { (it as Preferences).toMutablePreferences().apply { set(launches, 7) } }
            Unit
        }))
        assertEquals(7, (source.data.first() as Preferences)[launches])
        assertEquals(7, (source.data.first() as Preferences)[launches])
        // Two reads of data yet one init run: the tasks run only before the first read.
        assertEquals(1, runs.get())
        // A direct state read sees the value the init task already stored.
        assertEquals(7, (source.readState(false).payload as Preferences)[launches])
    }

    @Test
    fun aWriteBumpsTheVersionAndIsReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val theme = stringPreferencesKey("theme")
        val store = PreferenceStore(context, PreferenceConfig())
        store.edit { it[theme] = "dark" }
        // Each edit raises the coordinator's version count by one.
        assertEquals(1, store.source.coordinator().count())
        store.edit { it[theme] = "light" }
        assertEquals(2, store.source.coordinator().count())
        assertEquals("light", store.data.first()[theme])
        // A fresh store on the same context reads the last write back.
        assertEquals("light", PreferenceStore(context, PreferenceConfig()).data.first()[theme])
    }

    @Test
    fun aFrozenMapRefusesChanges() {
        val map = FreezableMap()
        map.put("a", 1)
        // Wrapping an existing map yields a frozen one, and put, remove and clear then throw.
        val frozen = FreezableMap(map)
        assertThrows(UnsupportedOperationException::class.java) { frozen.put("b", 2) }
        assertThrows(UnsupportedOperationException::class.java) { frozen.remove("a") }
        assertThrows(UnsupportedOperationException::class.java) { FreezableMap.EMPTY_MAP.clear() }
        // mutableCopy gives an independent map, so adding b leaves the frozen map with only a.
        val copy = frozen.mutableCopy()
        copy.put("b", 2)
        assertEquals(mapOf("a" to 1, "b" to 2), copy)
        assertEquals(mapOf("a" to 1), frozen)
    }
}
