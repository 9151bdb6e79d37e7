package unnamed

/** The tags. */
interface TagDao

class TagDao_Impl(val db: zm5) : TagDao
