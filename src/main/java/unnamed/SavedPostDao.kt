/*
 * Stores and reads saved posts through Room's suspending perform. Writes run in a transaction on a
 * writable connection; the read uses a read-only connection with no transaction. saved_posts links
 * a post id to its save time and is joined against posts when read.
 */
package unnamed

/** The saved posts. */
interface SavedPostDao {
    val db: RoomDatabaseBase

    /** Saves the post (again, at savedAt, if it was saved). */
    suspend fun save(postId: Int, savedAt: Long)

    suspend fun delete(postId: Int)

    /** The saved posts, the last saved first. */
    suspend fun savedPosts(): List<BlogPost>
}

class SavedPostDao_Impl(override val db: RoomDatabaseBase) : SavedPostDao {
    /**
     * INSERT OR REPLACE overwrites saved_at when the post is already saved, moving it to the front
     * of savedPosts.
     */
    override suspend fun save(postId: Int, savedAt: Long) = db.perform(false, true) { connection ->
        connection.prepare("INSERT OR REPLACE INTO `saved_posts` (`post_id`, `saved_at`) VALUES (?, ?)").use {
            it.bindLong(1, postId.toLong())
            it.bindLong(2, savedAt)
            it.step()
        }
        Unit
    }

    override suspend fun delete(postId: Int) = db.perform(false, true) { connection ->
        connection.prepare("DELETE FROM `saved_posts` WHERE `post_id` = ?").use { it.bindLong(1, postId.toLong()); it.step() }
        Unit
    }

    /**
     * Newest saved_at comes first; no saved posts gives an empty list.
     */
    override suspend fun savedPosts() = db.perform(true, false) { connection ->
        connection.prepare(
            "SELECT `posts`.* FROM `posts` JOIN `saved_posts` ON `posts`.`id` = `saved_posts`.`post_id` ORDER BY `saved_at` DESC"
        ).use { statement -> buildList { while (statement.step()) add(readPost(statement)) } }
    }
}
