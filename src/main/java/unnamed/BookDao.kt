package unnamed

/** The books of the catalogue. */
interface BookDao

class BookDao_Impl(val db: zm5) : BookDao
