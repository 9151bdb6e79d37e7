package unnamed

/** The categories. */
interface CategoryDao

class CategoryDao_Impl(val db: zm5) : CategoryDao
