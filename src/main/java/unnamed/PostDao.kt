/*
 * Stores and reads blog posts in the posts table, each method running one prepared SQL statement
 * inside the database's perform. upsert writes every post with a single reused statement, while
 * getPost and latest turn result rows into BlogPost through readPost. Tags and categories are kept
 * as comma-joined id text and split back into integer lists on read.
 */
package unnamed

import androidx.sqlite.SQLiteStatement

/** The posts table. */
interface PostDao {
    /** The database that the DAO's queries run on. */
    val db: RoomDatabaseBase

    /** Inserts the posts, updating those with the same id; posts_fts follows through its triggers. */
    suspend fun upsert(posts: List<BlogPost>)

    suspend fun getPost(id: Int): BlogPost?

    /** The newest posts, at most limit. */
    suspend fun latest(limit: Int): List<BlogPost>

    suspend fun delete(id: Int)
}

class PostDao_Impl(override val db: RoomDatabaseBase) : PostDao {
    /**
     * ON CONFLICT on id turns a second insert of the same id into an update of every other column,
     * so upserting a post twice leaves one row; an empty list prepares the statement and writes
     * nothing.
     */
    override suspend fun upsert(posts: List<BlogPost>) = db.perform(false, true) { connection ->
        connection.prepare(
            "INSERT INTO `posts` (`id`, `date`, `slug`, `title`, `content`, `excerpt`, `tags`, `categories`) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?) ON CONFLICT(`id`) DO UPDATE SET `date` = excluded.`date`, " +
                "`slug` = excluded.`slug`, `title` = excluded.`title`, `content` = excluded.`content`, " +
                "`excerpt` = excluded.`excerpt`, `tags` = excluded.`tags`, `categories` = excluded.`categories`"
        ).use { statement ->
            for (post in posts) {
                statement.bindLong(1, post.id.toLong())
                // Parameter 1 is the id, so date through excerpt bind to parameters 2 to 6 in that
                // order; a null field becomes SQL NULL.
                listOf(post.date, post.slug, post.title, post.content, post.excerpt).forEachIndexed { i, text ->
                    if (text == null) statement.bindNull(i + 2) else statement.bindText(i + 2, text)
                }
                // For example, tags [3, 7] are stored as "3,7", and an empty list as an empty
                // string.
                statement.bindText(7, post.tags.joinToString(","))
                statement.bindText(8, post.categories.joinToString(","))
                statement.step()
                // Resetting lets the same prepared statement run again for the next post.
                statement.reset()
            }
        }
    }

    override suspend fun getPost(id: Int) = db.perform(true, false) { connection ->
        connection.prepare("SELECT * FROM `posts` WHERE `id` = ?").use { statement ->
            statement.bindLong(1, id.toLong())
            // No matching row gives null.
            if (statement.step()) readPost(statement) else null
        }
    }

    override suspend fun latest(limit: Int) = db.perform(true, false) { connection ->
        connection.prepare("SELECT * FROM `posts` ORDER BY `date` DESC LIMIT ?").use { statement ->
            statement.bindLong(1, limit.toLong())
            buildList { while (statement.step()) add(readPost(statement)) }
        }
    }

    override suspend fun delete(id: Int) = db.perform(false, true) { connection ->
        connection.prepare("DELETE FROM `posts` WHERE `id` = ?").use { it.bindLong(1, id.toLong()); it.step() }
        // Returns Unit, not the Boolean from step.
        Unit
    }
}

/** The post in the current row of a SELECT * over posts. */
fun readPost(statement: SQLiteStatement): BlogPost {
    fun text(name: String) = statement.getColumnNames().indexOf(name).let { if (statement.isNull(it)) null else statement.getText(it) }
    // Splitting "3,7" gives [3, 7]; an empty string splits to a single empty piece, which the
    // filter drops, giving an empty list.
    fun ids(name: String) = text(name)!!.split(",").filter { it.isNotEmpty() }.map { it.toInt() }
    return BlogPost(
        statement.getLong(statement.getColumnNames().indexOf("id")).toInt(), text("date"), text("slug"), text("title"),
        text("content"), text("excerpt"), ids("tags"), ids("categories")
    )
}
