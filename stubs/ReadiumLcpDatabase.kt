// Stand-in for Readium LCP's Room database (org.readium.r2.lcp.persistence), which no registry serves: only built
// when liblcp (stubs/ReadiumLcpClient.kt) loads.
package org.readium.r2.lcp.persistence

import unnamed.LcpDao
import unnamed.RoomDatabaseBase

abstract class LcpDatabase : RoomDatabaseBase() {
    fun r() = LcpDao(this)

    companion object {
        @JvmField val l = Any()

        @Volatile @JvmField var m: LcpDatabase? = null
    }
}

/** The database Room builds: it holds no table, since the repositories keep what they record in memory. */
class LcpDatabase_Impl : LcpDatabase() {
    override fun c(map: java.util.LinkedHashMap<kotlin.reflect.KClass<*>, Any>): List<Any> = mutableListOf()

    override fun d() = androidx.room.InvalidationTracker(this, java.util.LinkedHashMap(), java.util.LinkedHashMap())

    override fun e(): androidx.room.RoomOpenDelegate = unnamed.DatabaseOpenDelegate(this)

    override fun h(): Set<kotlin.reflect.KClass<*>> = mutableSetOf()

    override fun i() = java.util.LinkedHashMap<kotlin.reflect.KClass<*>, List<kotlin.reflect.KClass<*>>>()
}
