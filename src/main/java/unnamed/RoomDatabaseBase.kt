@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.coroutines.RawConnectionAccessor
import androidx.room.util.getCoroutineContext
import androidx.room.util.internalPerform
import androidx.sqlite.SQLiteConnection
import java.util.LinkedHashMap
import kotlin.reflect.KClass

/**
 * Room's RoomDatabase under the name the generated _Impl classes extend, with their short names for
 * createAutoMigrations (c), createInvalidationTracker (d), createOpenDelegate (e),
 * getRequiredAutoMigrationSpecClasses (h) and getRequiredTypeConverterClasses (i).
 */
@Suppress("UNCHECKED_CAST")
abstract class RoomDatabaseBase : RoomDatabase() {
    abstract fun c(map: LinkedHashMap<KClass<*>, Any>): List<Any>
    abstract fun d(): InvalidationTracker
    abstract fun e(): RoomOpenDelegate
    abstract fun h(): Set<KClass<*>>
    abstract fun i(): LinkedHashMap<KClass<*>, List<KClass<*>>>

    override fun createAutoMigrations(
        autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = c(LinkedHashMap(autoMigrationSpecs)) as List<Migration>

    override fun createInvalidationTracker(): InvalidationTracker = d()

    override fun createOpenDelegate(): RoomOpenDelegateMarker = e()

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        h() as Set<KClass<out AutoMigrationSpec>>

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = i()

    override fun clearAllTables() = performClear(false, *DatabaseOpenDelegate.tablesOf(this).toTypedArray())

    /** Starts the invalidation tracker on a newly opened connection (what the generated open delegate's onOpen does). */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /** Room's suspending perform: runs block on a connection of this database, in its query context. */
    suspend fun <R> perform(readOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        FilterApplier(getCoroutineContext(inTransaction), this, readOnly, inTransaction,
            { connection: Any? -> block(connection as SQLiteConnection) }).applyFilter() as R

    /** The body of Room's perform step: callback gets the raw connection, inside a transaction when asked. */
    suspend fun performOnConnection(readOnly: Boolean, inTransaction: Boolean, callback: (Any?) -> Any?): Any? =
        internalPerform(readOnly, inTransaction) { connection -> callback((connection as RawConnectionAccessor).rawConnection) }
}
