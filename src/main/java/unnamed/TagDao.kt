package unnamed

import org.lanvevel.marxist.network.model.TermDTO

/** The tags. */
interface TagDao {
    /** Inserts the tags, replacing those with the same id. */
    suspend fun upsert(terms: List<TermDTO>)
}

class TagDao_Impl(val db: zm5) : TagDao {
    override suspend fun upsert(terms: List<TermDTO>) = db.perform(false, true) { connection ->
        connection.prepare("INSERT OR REPLACE INTO `tags` (`id`, `name`) VALUES (?, ?)").use { statement ->
            for (term in terms) {
                statement.bindLong(1, term.id.toLong())
                statement.bindText(2, term.name)
                statement.step()
                statement.reset()
            }
        }
    }
}
