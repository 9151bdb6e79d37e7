/*
 * Concrete database for the reader app. It gives Room its tracked tables, the full-text shadow
 * mapping, the DAO registry and the open delegate. It implements every accessor by returning a DAO
 * that is built on first call, bound to this instance, and then returned unchanged on later calls.
 */
package org.lanvevel.marxist.android.data.source.local.database

import java.util.LinkedHashMap
import kotlin.reflect.KClass
import unnamed.BookDao
import unnamed.BookDao_Impl
import unnamed.CategoryDao
import unnamed.CategoryDao_Impl
import unnamed.DatabaseOpenDelegate
import unnamed.PostDao
import unnamed.PostDao_Impl
import unnamed.ReaderLinkDao
import unnamed.ReaderLinkDao_Impl
import unnamed.SavedPostDao
import unnamed.SavedPostDao_Impl
import unnamed.SearchDao
import unnamed.SearchDao_Impl
import unnamed.TagDao
import unnamed.TagDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate

@Suppress(names = ["DEPRECATION_ERROR", "DEPRECATION", "ACTUAL_TYPE_ALIAS",
    "UNCHECKED_CAST"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO uses the default synchronized lazy, so concurrent first calls to one accessor create
   * a single DAO.
   */
  private val postDaoLazy: Lazy<PostDao> = lazy { PostDao_Impl(this) }

  private val categoryDaoLazy: Lazy<CategoryDao> = lazy { CategoryDao_Impl(this) }

  private val tagDaoLazy: Lazy<TagDao> = lazy { TagDao_Impl(this) }

  private val savedPostDaoLazy: Lazy<SavedPostDao> = lazy { SavedPostDao_Impl(this) }

  private val bookDaoLazy: Lazy<BookDao> = lazy { BookDao_Impl(this) }

  private val readerLinkDaoLazy: Lazy<ReaderLinkDao> = lazy { ReaderLinkDao_Impl(this) }

  private val searchDaoLazy: Lazy<SearchDao> = lazy { SearchDao_Impl(this) }

  public override fun c(map: LinkedHashMap<KClass<*>, Any>): List<Any> = mutableListOf()

  public override fun d(): InvalidationTracker {
    val shadowTablesMap = LinkedHashMap<String, String>()
    // Maps the full-text table to posts, so the tracker watches posts on behalf of posts_fts.
    // Observers of search results then react when posts change.
    shadowTablesMap["posts_fts"] = "posts"
    val viewTables = LinkedHashMap<String, Set<String>>()
    // Seven tables are tracked. No views exist, so the view map stays empty.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "posts", "categories", "tags",
        "saved_posts", "posts_fts", "books", "book_reader_links")
  }

  public override fun e(): RoomOpenDelegate = DatabaseOpenDelegate(this)

  public override fun h(): Set<KClass<*>> = mutableSetOf()

  /**
   * All seven DAO classes are registered, each with an empty list, in the same set the accessors
   * below expose.
   */
  public override fun i(): LinkedHashMap<KClass<*>, List<KClass<*>>> {
    val map = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    map[PostDao::class] = emptyList()
    map[CategoryDao::class] = emptyList()
    map[TagDao::class] = emptyList()
    map[SavedPostDao::class] = emptyList()
    map[BookDao::class] = emptyList()
    map[ReaderLinkDao::class] = emptyList()
    map[SearchDao::class] = emptyList()
    return map
  }

  public override fun readerLinkDao(): ReaderLinkDao = readerLinkDaoLazy.value

  public override fun searchDao(): SearchDao = searchDaoLazy.value

  public override fun categoryDao(): CategoryDao = categoryDaoLazy.value

  public override fun postDao(): PostDao = postDaoLazy.value

  public override fun savedPostDao(): SavedPostDao = savedPostDaoLazy.value

  public override fun bookDao(): BookDao = bookDaoLazy.value

  public override fun tagDao(): TagDao = tagDaoLazy.value
}
