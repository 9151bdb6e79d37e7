package unnamed

import org.lanvevel.marxist.network.model.BookDTO

/** The books of the catalogue. */
interface BookDao {
    /** The database that the DAO's queries run on. */
    val database: RoomDatabaseBase

    /** Inserts the books, replacing those with the same bookid. */
    suspend fun upsert(books: List<BookDTO>)
}

class BookDao_Impl(val db: RoomDatabaseBase) : BookDao {
    override val database get() = db

    override suspend fun upsert(books: List<BookDTO>) = db.perform(false, true) { connection ->
        connection.prepare("INSERT OR REPLACE INTO `books` (`bookid`, `title`, `date`, `image`, `epub`) VALUES (?, ?, ?, ?, ?)")
            .use { statement ->
                for (book in books) {
                    listOf(book.bookid, book.title, book.date, book.image, book.epub).forEachIndexed { i, text -> statement.bindText(i + 1, text) }
                    statement.step()
                    statement.reset()
                }
            }
    }
}
