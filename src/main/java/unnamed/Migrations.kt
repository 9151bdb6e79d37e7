package unnamed

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

/** The app database's schema steps 1→2 … 4→5: each brings an older file up to the current schema. */
object Migrations {
    @JvmField val FIRST_MIGRATION: Migration = ToCurrentSchema(1)
    @JvmField val SECOND_MIGRATION: Migration = ToCurrentSchema(2)
    @JvmField val THIRD_MIGRATION: Migration = ToCurrentSchema(3)
    @JvmField val FOURTH_MIGRATION: Migration = ToCurrentSchema(4)

    private class ToCurrentSchema(from: Int) : Migration(from, from + 1) {
        override fun migrate(connection: SQLiteConnection) =
            DatabaseOpenDelegate.createAll(connection, DatabaseOpenDelegate.APP)
    }
}
