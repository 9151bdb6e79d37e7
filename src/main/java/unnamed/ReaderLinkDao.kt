package unnamed

/** The links from catalogue books to the reader's books. */
interface ReaderLinkDao {
    /** The database that the DAO's queries run on. */
    val database: zm5
}

class ReaderLinkDao_Impl(val db: zm5) : ReaderLinkDao {
    override val database get() = db
}
