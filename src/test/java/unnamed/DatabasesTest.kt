/*
 * Robolectric tests for two Room databases. For the app database they check that it opens with
 * every expected table and migrates a version-1 posts table, and that the posts full-text index
 * stays in step with inserts, changes and deletes. For the reader database they check that it
 * opens with its tables and reads a book back. appDatabase opens the app database with all four
 * migrations, and tables lists sqlite_master so that tests can compare the result with
 * DatabaseOpenDelegate's expected sets.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.lanvevel.marxist.android.data.source.local.database.AppDatabase
import org.robolectric.RobolectricTestRunner
import com.garvirex.epub.data.db.AppDatabase as ReaderDatabase

@RunWith(RobolectricTestRunner::class)
class DatabasesTest {
    private val context = RuntimeEnvironment.getApplication()

    /** As ServiceFactory case 3 builds it. */
    private fun appDatabase() = DatabaseBuilders.create(context, AppDatabase::class.java, "marxist-reader-db")
        .addMigrations(Migrations.FIRST_MIGRATION, Migrations.SECOND_MIGRATION, Migrations.THIRD_MIGRATION, Migrations.FOURTH_MIGRATION)
        .build() as AppDatabase

    /**
     * sqlite_master also lists indexes and triggers, so callers check containsAll rather than
     * equality.
     */
    private fun tables(db: RoomDatabase) = db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master").use {
        buildSet { while (it.moveToNext()) add(it.getString(0)) }
    }

    /**
     * A fixed date, slug and tag and category lists make two posts built from the same arguments
     * equal.
     */
    private fun post(id: Int, title: String, content: String) =
        BlogPost(id, "2024-05-01T10:00:00", "p$id", title, content, "", listOf(1, 2), listOf(3))

    @Test
    fun appDatabaseOpensWithItsTablesAndAPostReadsBack() = runBlocking {
        val db = appDatabase()
        db.postDao().upsert(listOf(post(7, "Wage labour", "On wages")))
        assertEquals(post(7, "Wage labour", "On wages"), db.postDao().getPost(7))
        // The lambda puts the actual name set into the failure message.
        assert(tables(db).containsAll(DatabaseOpenDelegate.APP.tables)) { tables(db) }
    }

    @Test
    fun anOlderAppDatabaseIsMigratedToTheCurrentSchema() = runBlocking {
        // Creates the file Room will open by name, with an old posts schema and user version 1, so
        // that opening it has to run the migrations.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("marxist-reader-db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE posts (id INTEGER NOT NULL PRIMARY KEY, date TEXT, slug TEXT, title TEXT, content TEXT, " +
                "excerpt TEXT, tags TEXT NOT NULL, categories TEXT NOT NULL)")
            // NULLs and empty tag strings in the old row must survive the migration; the title is
            // then checked.
            it.execSQL("INSERT INTO posts VALUES (1, NULL, NULL, 'Kept', 'old body', NULL, '', '')")
            it.version = 1
        }
        val db = appDatabase()
        assertEquals("Kept", db.postDao().getPost(1)!!.title)
        assert(tables(db).containsAll(DatabaseOpenDelegate.APP.tables)) { tables(db) }
    }

    @Test
    fun postsFtsFollowsInsertsChangesAndDeletes() = runBlocking {
        val db = appDatabase()
        db.postDao().upsert(listOf(post(1, "Capital", "commodities and surplus value"), post(2, "Manifesto", "spectre")))
        assertEquals(listOf(1), db.searchDao().search("surplus", 50).map { it.id })
        // Upserting id 1 with new content replaces its indexed text, so the old word stops
        // matching and the new one matches.
        db.postDao().upsert(listOf(post(1, "Capital", "the working day")))
        assertEquals(emptyList<Int>(), db.searchDao().search("surplus", 50).map { it.id })
        assertEquals(listOf(1), db.searchDao().search("working", 50).map { it.id })
        // Deleting the post removes it from both the table and the search index.
        db.postDao().delete(1)
        assertEquals(emptyList<Int>(), db.searchDao().search("working", 50).map { it.id })
        assertNull(db.postDao().getPost(1))
    }

    @Test
    fun readerDatabaseOpensWithItsTablesAndABookReadsBack() = runBlocking {
        val db = ReaderDatabase(context)
        val book = EpubBook(null, "urn:isbn:1", "The State and Revolution", "Lenin", "books/state.epub", null, 1L)
        // A null id lets the insert assign one, and copy(id = id) compares the stored row with
        // that id.
        val id = db.bookDao().insertBook(book)
        assertEquals(book.copy(id = id), db.bookDao().getBook(id))
        assert(tables(db).containsAll(DatabaseOpenDelegate.READER.tables)) { tables(db) }
    }
}
