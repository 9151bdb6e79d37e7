package unnamed

/** The reader module's catalogs. */
interface EpubCatalogDao

class EpubCatalogDao_Impl(val database: RoomDatabaseBase) : EpubCatalogDao
