/*
 * Wraps Room.databaseBuilder so that addMigrations returns this wrapper, and calls can chain
 * before build returns the RoomDatabase.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

/** Room.databaseBuilder under the name ServiceFactory calls. */
object DatabaseBuilders {
    @JvmStatic
    fun <T : RoomDatabase> create(context: Context, type: Class<T>, name: String) =
        DatabaseBuilder(Room.databaseBuilder(context, type, name))
}

/** Room's RoomDatabase.Builder as ServiceFactory uses it. */
class DatabaseBuilder(private val builder: RoomDatabase.Builder<out RoomDatabase>) {
    /**
     * Passes the migrations straight to Room's builder and returns this wrapper.
     */
    fun addMigrations(vararg migrations: Migration) = apply { builder.addMigrations(*migrations) }

    fun build(): RoomDatabase = builder.build()
}
