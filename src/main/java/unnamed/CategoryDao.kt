package unnamed

import org.lanvevel.marxist.network.model.TermDTO

/** The categories. */
interface CategoryDao {
    /** Inserts the categories, replacing those with the same id. */
    suspend fun upsert(terms: List<TermDTO>)
}

class CategoryDao_Impl(val db: RoomDatabaseBase) : CategoryDao {
    override suspend fun upsert(terms: List<TermDTO>) = upsertTerms(db, "categories", terms)
}

/** Inserts the terms into the categories or tags table, replacing those with the same id. */
suspend fun upsertTerms(db: RoomDatabaseBase, table: String, terms: List<TermDTO>) = db.perform(false, true) { connection ->
    connection.prepare("INSERT OR REPLACE INTO `$table` (`id`, `name`) VALUES (?, ?)").use { statement ->
        for (term in terms) {
            statement.bindLong(1, term.id.toLong())
            statement.bindText(2, term.name)
            statement.step()
            statement.reset()
        }
    }
}
