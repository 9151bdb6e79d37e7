/*
 * Keeps one lazily built database per process, created from the application context; callers write
 * AppDatabase(context) and reach the book DAO from the returned instance.
 */
package com.garvirex.epub.data.db

import android.content.Context
import androidx.room.Room
import unnamed.EpubBookDao
import unnamed.RoomDatabaseBase

abstract class AppDatabase : RoomDatabaseBase() {

    abstract fun bookDao(): EpubBookDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Reads the volatile INSTANCE without a lock first. Only when it is null does it lock and
         * check again, so two threads racing on first use still build a single database.
         */
        operator fun invoke(context: Context) = INSTANCE ?: synchronized(this) {
            INSTANCE ?: buildDatabase(context).also {
                INSTANCE = it
            }
        }

        /**
         * If the stored schema has no migration path, Room drops and recreates the tables, and
         * their data is lost.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, Constant.DB_NAME)
                .fallbackToDestructiveMigration()
                .build()
    }
}
