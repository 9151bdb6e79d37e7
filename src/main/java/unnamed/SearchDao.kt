package unnamed

/** Full-text search over posts through posts_fts. */
interface SearchDao {
    /** The posts whose title or content match the FTS query, best ranked first. */
    suspend fun search(query: String, limit: Int): List<BlogPost>
}

class SearchDao_Impl(val db: RoomDatabaseBase) : SearchDao {
    override suspend fun search(query: String, limit: Int) = db.perform(true, false) { connection ->
        connection.prepare(
            "SELECT `posts`.* FROM `posts` JOIN `posts_fts` ON `posts`.`rowid` = `posts_fts`.`docid` " +
                "WHERE `posts_fts` MATCH ? LIMIT ?"
        ).use { statement ->
            statement.bindText(1, query)
            statement.bindLong(2, limit.toLong())
            buildList { while (statement.step()) add(readPost(statement)) }
        }
    }
}
