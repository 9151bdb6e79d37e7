/*
 * Declares the DAO accessors for posts, categories, tags, saved posts, books, reader links and
 * search. A concrete subclass supplies them, so callers depend only on this abstract type.
 */
package org.lanvevel.marxist.android.data.source.local.database

import unnamed.BookDao
import unnamed.CategoryDao
import unnamed.PostDao
import unnamed.ReaderLinkDao
import unnamed.SavedPostDao
import unnamed.SearchDao
import unnamed.TagDao
import unnamed.RoomDatabaseBase

abstract class AppDatabase : RoomDatabaseBase() {
    abstract fun postDao(): PostDao
    abstract fun categoryDao(): CategoryDao
    abstract fun tagDao(): TagDao
    abstract fun savedPostDao(): SavedPostDao
    abstract fun bookDao(): BookDao
    abstract fun readerLinkDao(): ReaderLinkDao
    abstract fun searchDao(): SearchDao
}
