package unnamed

import org.lanvevel.marxist.network.model.TermDTO

/** The tags. */
interface TagDao {
    /** Inserts the tags, replacing those with the same id. */
    suspend fun upsert(terms: List<TermDTO>)
}

class TagDao_Impl(val db: RoomDatabaseBase) : TagDao {
    override suspend fun upsert(terms: List<TermDTO>) = upsertTerms(db, "tags", terms)
}
