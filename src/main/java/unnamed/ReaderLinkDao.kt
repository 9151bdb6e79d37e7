package unnamed

/** The links from catalogue books to the reader's books. */
interface ReaderLinkDao {
    /** The database that the DAO's queries run on. */
    val database: RoomDatabaseBase

    /** The reader's book id that the catalogue book's key is linked to, or null. */
    suspend fun readerBookId(key: String): Long?
}

class ReaderLinkDao_Impl(val db: RoomDatabaseBase) : ReaderLinkDao {
    override val database get() = db

    override suspend fun readerBookId(key: String) = db.perform(true, false) { connection ->
        connection.prepare("SELECT `reader_book_id` FROM `book_reader_links` WHERE `bookid` = ?").use { statement ->
            statement.bindText(1, key)
            if (statement.step()) statement.getLong(0) else null
        }
    }
}
