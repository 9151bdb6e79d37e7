/*
 * Stores and loads reader-module books through SQL run on a connection. insertBook binds each
 * field and reads back the id it was given; getBook maps one row to an EpubBook, or to null when
 * there is none.
 */
package unnamed

/** The reader module's books. */
interface EpubBookDao {
    /** Adds the book and returns its new id. */
    suspend fun insertBook(book: EpubBook): Long

    suspend fun getBook(id: Long): EpubBook?
}

/** A book in the reader module's library. */
data class EpubBook(
    val id: Long?,
    val identifier: String,
    val title: String,
    val author: String?,
    val href: String,
    val progression: String?,
    val creation: Long
)

class EpubBookDao_Impl(val database: RoomDatabaseBase) : EpubBookDao {
    /**
     * The text fields bind to parameters 1 to 5 in column order, a null becoming SQL NULL, and
     * creation binds to 6. id is left out, so AUTOINCREMENT assigns it.
     */
    override suspend fun insertBook(book: EpubBook) = database.perform(false, true) { connection ->
        connection.prepare(
            "INSERT INTO `books` (`identifier`, `title`, `author`, `href`, `progression`, `creation`) VALUES (?, ?, ?, ?, ?, ?)"
        ).use { statement ->
            listOf(book.identifier, book.title, book.author, book.href, book.progression).forEachIndexed { i, text ->
                if (text == null) statement.bindNull(i + 1) else statement.bindText(i + 1, text)
            }
            statement.bindLong(6, book.creation)
            statement.step()
        }
        // last_insert_rowid is kept per connection, so reading it on the same connection gives the
        // id the insert above just assigned.
        connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
    }

    override suspend fun getBook(id: Long) = database.perform(true, false) { connection ->
        connection.prepare("SELECT `id`, `identifier`, `title`, `author`, `href`, `progression`, `creation` FROM `books` WHERE `id` = ?")
            .use { s ->
                s.bindLong(1, id)
                // No matching row gives null. Author (column 3) and progression (column 5) are the
                // nullable columns, so each is checked with isNull before it is read.
                if (!s.step()) null
                else EpubBook(
                    s.getLong(0), s.getText(1), s.getText(2), if (s.isNull(3)) null else s.getText(3), s.getText(4),
                    if (s.isNull(5)) null else s.getText(5), s.getLong(6)
                )
            }
    }
}
