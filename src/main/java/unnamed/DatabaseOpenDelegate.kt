/*
 * Picks one fixed Schema for each database by its class and serves it to Room as the open
 * delegate. Creating runs every statement in order, dropping removes each listed table, and
 * validating only checks that each listed name exists in sqlite_master. The version and both
 * identity hashes come from the same Schema. The hash is the hex of its statement list's hashCode,
 * so editing any statement text changes the identity Room checks.
 */
package unnamed

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.garvirex.epub.data.db.AppDatabase as ReaderDatabase

/** Creates, validates and drops the schema of the database it is given: the app's or the reader module's. */
class DatabaseOpenDelegate(private val db: RoomDatabaseBase) : RoomOpenDelegate(versionOf(db), hashOf(db), hashOf(db)) {
    /**
     * This is resolved once here for creating, dropping and validating; the constructor call
     * resolves it again for the version and hashes.
     */
    private val schema = schemaOf(db)

    override fun createAllTables(connection: SQLiteConnection) = createAll(connection, schema)

    override fun dropAllTables(connection: SQLiteConnection) {
        // Only the names in tables are dropped, and SQLite drops a table's triggers with it, so
        // the posts triggers go with posts. For LCP the list is empty, so nothing is dropped.
        schema.tables.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // sqlite_master is matched by name alone, so any schema object with that name counts.
        // step() is true when a row comes back, and filterNot keeps the names that have none.
        // Example: if bookmarks is absent from the reader database, missing is [bookmarks] and the
        // result is invalid, with the message "missing tables: [bookmarks]".
        val missing = schema.tables.filterNot { table ->
            connection.prepare("SELECT 1 FROM sqlite_master WHERE name = ?").use { it.bindText(1, table); it.step() }
        }
        return ValidationResult(missing.isEmpty(), if (missing.isEmpty()) null else "missing tables: $missing")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    override fun onOpen(connection: SQLiteConnection) = db.initInvalidationTracker(connection)

    /**
     * dropFtsSyncTriggers removes the triggers whose names start with room_fts_content_sync_, and
     * all four posts_fts triggers in APP carry that prefix.
     */
    override fun onPreMigrate(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /** The tables of a database and the statements that create them, triggers included. */
    class Schema(val version: Int, val tables: List<String>, val statements: List<String>)

    /**
     * posts_fts in APP is an external-content FTS4 table over posts, so its index is kept in step
     * only by the four triggers. Two of them delete the old row before an update or delete, and
     * two insert the new row after an update or insert.
     */
    companion object {
        /**
         * The posts_fts definition and the trigger inserts share this string, so in both the
         * column order matches NEW.title, NEW.content.
         */
        private val FTS_COLUMNS = "`title`, `content`"

        /** The app's database: posts (with the full-text table posts_fts kept in step), taxonomy, saved posts, books. */
        val APP = Schema(
            5,
            listOf("posts", "categories", "tags", "saved_posts", "posts_fts", "books", "book_reader_links"),
            listOf(
                "CREATE TABLE IF NOT EXISTS `posts` (`id` INTEGER NOT NULL, `date` TEXT, `slug` TEXT, `title` TEXT, " +
                    "`content` TEXT, `excerpt` TEXT, `tags` TEXT NOT NULL, `categories` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `saved_posts` (`post_id` INTEGER NOT NULL, `saved_at` INTEGER NOT NULL, PRIMARY KEY(`post_id`))",
                "CREATE VIRTUAL TABLE IF NOT EXISTS `posts_fts` USING FTS4($FTS_COLUMNS, content=`posts`)",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_posts_fts_BEFORE_UPDATE BEFORE UPDATE ON `posts` " +
                    "BEGIN DELETE FROM `posts_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_posts_fts_BEFORE_DELETE BEFORE DELETE ON `posts` " +
                    "BEGIN DELETE FROM `posts_fts` WHERE `docid`=OLD.`rowid`; END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_posts_fts_AFTER_UPDATE AFTER UPDATE ON `posts` " +
                    "BEGIN INSERT INTO `posts_fts`(`docid`, $FTS_COLUMNS) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END",
                "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_posts_fts_AFTER_INSERT AFTER INSERT ON `posts` " +
                    "BEGIN INSERT INTO `posts_fts`(`docid`, $FTS_COLUMNS) VALUES (NEW.`rowid`, NEW.`title`, NEW.`content`); END",
                "CREATE TABLE IF NOT EXISTS `books` (`bookid` TEXT NOT NULL, `title` TEXT NOT NULL, `date` TEXT NOT NULL, " +
                    "`image` TEXT NOT NULL, `epub` TEXT NOT NULL, PRIMARY KEY(`bookid`))",
                "CREATE TABLE IF NOT EXISTS `book_reader_links` (`bookid` TEXT NOT NULL, `reader_book_id` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`bookid`))"
            )
        )

        /** The reader module's database: its books, their bookmarks and highlights, and catalogs. */
        val READER = Schema(
            1,
            listOf("books", "bookmarks", "highlights", "catalogs"),
            listOf(
                "CREATE TABLE IF NOT EXISTS `books` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `identifier` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, `author` TEXT, `href` TEXT NOT NULL, `progression` TEXT, `creation` INTEGER NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `book_id` INTEGER NOT NULL, " +
                    "`locator` TEXT NOT NULL, `creation` INTEGER NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `highlights` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `book_id` INTEGER NOT NULL, " +
                    "`style` TEXT NOT NULL, `tint` INTEGER NOT NULL, `locator` TEXT NOT NULL, `annotation` TEXT NOT NULL, " +
                    "`creation` INTEGER NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `catalogs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, " +
                    "`href` TEXT NOT NULL, `type` INTEGER NOT NULL)"
            )
        )

        /** The LCP database: version 2, after its one migration; it holds no table. */
        val LCP = Schema(2, emptyList(), emptyList())

        /**
         * Reader is checked first, then LCP; any other database gets APP.
         */
        fun schemaOf(db: RoomDatabaseBase) = when (db) {
            is ReaderDatabase -> READER
            is org.readium.r2.lcp.persistence.LcpDatabase -> LCP
            else -> APP
        }

        fun tablesOf(db: RoomDatabaseBase) = schemaOf(db).tables

        /**
         * Statements run in list order, so posts exists before posts_fts and the triggers that
         * name it. Each one uses IF NOT EXISTS, so running them on an existing database skips what
         * is already there.
         */
        fun createAll(connection: SQLiteConnection, schema: Schema) = schema.statements.forEach(connection::execSQL)

        private fun versionOf(db: RoomDatabaseBase) = schemaOf(db).version

        /**
         * The list hashCode depends on order. Example: two schemas with the same statements in the
         * same order give the same hex whatever their version, and reordering the statements
         * changes it.
         */
        private fun hashOf(db: RoomDatabaseBase) = Integer.toHexString(schemaOf(db).statements.hashCode())
    }
}
