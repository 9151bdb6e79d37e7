package unnamed

/** The saved posts. */
interface SavedPostDao

class SavedPostDao_Impl(val db: zm5) : SavedPostDao
