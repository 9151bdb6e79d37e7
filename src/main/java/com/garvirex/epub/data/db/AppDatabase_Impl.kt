/*
 * Supplies Room with the concrete database: the tables to watch, the DAO classes, and the open
 * delegate. DAO implementations are created on first use, bound to this database, and then reused.
 */
package com.garvirex.epub.data.db

import java.util.LinkedHashMap
import kotlin.reflect.KClass
import unnamed.DatabaseOpenDelegate
import unnamed.EpubBookDao
import unnamed.EpubBookDao_Impl
import unnamed.EpubCatalogDao
import unnamed.EpubCatalogDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate

@Suppress(names = ["DEPRECATION_ERROR", "DEPRECATION", "ACTUAL_TYPE_ALIAS",
    "UNCHECKED_CAST"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * The default lazy is synchronized, so concurrent first calls to bookDao() still create only one
   * DAO.
   */
  private val bookDaoLazy: Lazy<EpubBookDao> = lazy { EpubBookDao_Impl(this) }

  // Created with the database but not exposed through an accessor.
  private val catalogDaoLazy: Lazy<EpubCatalogDao> = lazy { EpubCatalogDao_Impl(this) }

  public override fun c(map: LinkedHashMap<KClass<*>, Any>): List<Any> = mutableListOf()

  /**
   * Watches books, bookmarks, highlights and catalogs with no shadow tables or views, so a write
   * to any of the four notifies its observers.
   */
  public override fun d(): InvalidationTracker {
    val shadowTablesMap = LinkedHashMap<String, String>()
    val viewTables = LinkedHashMap<String, Set<String>>()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "books", "bookmarks", "highlights",
        "catalogs")
  }

  public override fun e(): RoomOpenDelegate = DatabaseOpenDelegate(this)

  public override fun h(): Set<KClass<*>> = mutableSetOf()

  /**
   * Registers both DAO classes, the catalog DAO included, each with an empty list.
   */
  public override fun i(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    map[EpubBookDao::class] = emptyList()
    map[EpubCatalogDao::class] = emptyList()
    return map
  }

  public override fun bookDao(): EpubBookDao = bookDaoLazy.value
}
