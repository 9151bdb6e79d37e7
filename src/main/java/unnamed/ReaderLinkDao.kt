package unnamed

/** The links from catalogue books to the reader's books. */
interface ReaderLinkDao

class ReaderLinkDao_Impl(val db: zm5) : ReaderLinkDao
