/*
 * Routes the start screen with two remembered states. page is null for the feed, an Int post id,
 * or one of four string keys. help is a help topic. The top bar sets both, and back clears help
 * before page. The body shows help first, then the page, and otherwise the feed. Post rows on any
 * page open a post through the OpenPost composition local, which writes the post's id into page.
 * Each page takes its view model from MainActivity inside remember, so recomposition reuses it.
 * The activity stores those models under keys, so they outlive the composable. The books page ends
 * by starting ReaderActivity with the imported book's library id.
 */
package org.lanvevel.marxist.android

import android.content.Intent
import com.garvirex.epub.reader.ReaderActivity
import android.text.Html
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.AutoMirroredLeftCache
import unnamed.BlogPost
import unnamed.BookDownloadState
import unnamed.SyncErrorStatus
import unnamed.ComposeLambda
import unnamed.ComposerAdapter
import unnamed.PostUiState
import unnamed.ResultSuspendLambda
import unnamed.ValueFunction
import unnamed.ColumnScopeHolder
import unnamed.SearchInitialState
import unnamed.ComposeState
import unnamed.RowScopeAdapter
import unnamed.PaddingValuesAdapter
import unnamed.PostSearchState

/**
 * The start's screen: the feed's ScreenState rendered by ComposeLambda kind 0 in a Scaffold, and what the top bar
 * leads to: a post (page Int), the saved posts, the search, the help sheet of the page's topic.
 */
@Composable
fun MainScreen(state: State<Any?>, app: MainActivity) {
    // null means the feed, an Int is a post id, and SAVED, SEARCH, BOOKS or SETTINGS names a page.
    var page by remember { mutableStateOf<Any?>(null) }
    var help by remember { mutableStateOf<ValueFunction?>(null) }
    // Rebuilt only when a new State object arrives. The getter reads state.value on every access,
    // so reads follow its changes.
    val body = remember(state) { ComposeLambda(0, object : ComposeState { override val value get() = state.value }) }
    Scaffold(topBar = {
        Column {
            Text(stringResource(R.string.app_name), Modifier.padding(8.dp), style = MaterialTheme.typography.titleLarge)
            Row {
                // Back appears only when something is open. It clears help first, so closing help
                // over a post returns to that post.
                if (page != null || help != null) Action(stringResource(R.string.back)) { if (help != null) help = null else page = null }
                Action(stringResource(R.string.search)) { page = SEARCH }
                Action(stringResource(R.string.saved)) { page = SAVED }
                Action(stringResource(R.string.books)) { page = BOOKS }
                Action(stringResource(R.string.settings)) { page = SETTINGS }
                // The topic follows the current page, e.g. a post id gives ARTICLE and the feed
                // gives FEED.
                Action(stringResource(R.string.help)) { help = topicOf(page) }
            }
        }
    }) { padding ->
        val topic = help
        // Rows deep inside the feed, saved or search lists open a post by calling this lambda
        // instead of holding page.
        CompositionLocalProvider(AutoMirroredLeftCache.OpenPost provides { post: BlogPost -> page = post.id }) {
            // The feed fills the whole Scaffold body only when neither help nor a page is open.
            if (topic == null && page == null) body.x(PaddingValuesAdapter(padding), ComposerAdapter(currentComposer), 0)
            else Column(Modifier.padding(padding)) {
                when {
                    // help is checked first, so a help sheet hides the page under it until back
                    // clears it.
                    topic != null -> ComposeLambda(4, topic).x(ColumnScopeHolder(this), ComposerAdapter(currentComposer), 0)
                    // page is a delegated var, so it cannot be smart-cast and needs the explicit
                    // cast.
                    page is Int -> PostScreen(app, page as Int)
                    page == SAVED -> SavedScreen(app)
                    page == BOOKS -> BooksScreen(app)
                    page == SETTINGS -> SettingsScreen(app)
                    else -> SearchScreen(app)
                }
            }
        }
    }
}

/**
 * String keys never collide with Int post ids, so "is Int" alone tells a post from a named page.
 */
private const val SAVED = "saved"
private const val SEARCH = "search"
private const val BOOKS = "books"
private const val SETTINGS = "settings"

/** The help topic of a page. */
private fun topicOf(page: Any?) = when (page) {
    is Int -> ValueFunction.ARTICLE
    SAVED -> ValueFunction.SAVED
    SEARCH -> ValueFunction.SEARCH
    BOOKS -> ValueFunction.BOOKS
    SETTINGS -> ValueFunction.SETTINGS
    else -> ValueFunction.FEED
}

/** A text button whose label is ComposeLambda kind 6's text row. */
@Composable
fun Action(label: String, onClick: () -> Unit) = TextButton(onClick) {
    ComposeLambda(6, label).x(RowScopeAdapter(this), ComposerAdapter(currentComposer), 0)
}

/** A post (PostViewModel's uiState): its title, date, categories, tags and text, and the action that saves or unsaves it. */
@Composable
fun PostScreen(app: MainActivity, id: Int) {
    // Keyed by id so opening another post fetches that post's model. MainActivity stores it under
    // "post$id".
    val model = remember(id) { app.post(id) }
    val ui = model.uiState.collectAsState().value as PostUiState
    // Until the post has loaded, only the loading text shows and the rest of the body is skipped.
    val data = ui.post ?: return Text(stringResource(R.string.loading), Modifier.padding(16.dp))
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(16.dp)) {
        Text(data.post.title.orEmpty(), style = MaterialTheme.typography.titleLarge)
        Text(data.post.formatDate(), style = MaterialTheme.typography.labelMedium)
        // E.g. categories ["Theory"] and tags ["Lenin"] give "Theory · Lenin".
        Text((data.categories + data.tags).joinToString(" · "), style = MaterialTheme.typography.labelMedium)
        // Compact HTML mode turns the rendered HTML into plain text; null content becomes an empty
        // string.
        Text(Html.fromHtml(data.post.content.orEmpty(), Html.FROM_HTML_MODE_COMPACT).toString().trim(), Modifier.padding(vertical = 8.dp))
        Action(stringResource(if (ui.saved) R.string.unsave else R.string.save)) {
            // Save or unsave is chosen from ui.saved as read in the last composition, the same
            // value that picked the label.
            scope.launch { app.saved().store.let { if (ui.saved) it.unsave(id) else it.save(id) } }
        }
    }
}

/** The saved posts (ScopedStateModel's uiState); a tap opens one. */
@Composable
fun SavedScreen(app: MainActivity) {
    // Any state that is not a List counts as empty, which shows the "none saved" text.
    val posts = remember { app.saved() }.uiState.collectAsState().value as? List<*> ?: emptyList<Any>()
    val open = AutoMirroredLeftCache.OpenPost.current
    Column(Modifier.padding(16.dp)) {
        if (posts.isEmpty()) Text(stringResource(R.string.none_saved))
        posts.forEach { post -> AutoMirroredLeftCache.PostRow(post as BlogPost) { open(post) } }
    }
}

/** The full-text search: the query's results (ResultSuspendLambda kind 2); a tap opens one. */
@Composable
fun SearchScreen(app: MainActivity) {
    var query by remember { mutableStateOf("") }
    val search = remember { app.search() }
    // A new flow is built for each query, and collectAsState restarts collection when the flow
    // changes. A blank query is passed as null.
    val state by remember(query) { flow { ResultSuspendLambda(2, search).invoke({ emit(it) }, query.ifBlank { null }) } }.collectAsState(SearchInitialState.a)
    val open = AutoMirroredLeftCache.OpenPost.current
    Column(Modifier.padding(16.dp)) {
        TextField(query, { query = it }, label = { Text(stringResource(R.string.search)) })
        // Any state that is not a PostSearchState shows nothing. Null results show loading, and an
        // empty list shows "none found".
        val results = (state as? PostSearchState)?.results
        when {
            state !is PostSearchState -> Unit
            results == null -> Text(stringResource(R.string.loading))
            results.posts.isEmpty() -> Text(stringResource(R.string.none_found))
            else -> results.posts.forEach { post -> AutoMirroredLeftCache.PostRow(post) { open(post) } }
        }
    }
}

/** The bookshelf (BookShelfModel): each book with its download state, to download or, once downloaded, to import into the library. */
@Composable
fun BooksScreen(app: MainActivity) {
    val shelf = remember { app.books() }
    val books by shelf.books.collectAsState()
    val status by shelf.syncStatus.collectAsState()
    // Holds the title of the last book imported here, shown as a notice.
    var imported by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    Column(Modifier.padding(16.dp)) {
        (status as? SyncErrorStatus)?.let { Text(it.message) }
        imported?.let { Text(stringResource(R.string.imported, it)) }
        books.forEach { (book, state) ->
            Text(book.title, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall)
            // Every state other than Downloaded is labelled not downloaded, even those the else
            // branch below gives no button.
            Text(stringResource(if (state == BookDownloadState.Downloaded) R.string.downloaded else R.string.not_downloaded))
            when (state) {
                BookDownloadState.NotDownloaded -> Action(stringResource(R.string.download)) { shelf.download(book) }
                BookDownloadState.Downloaded -> Action(stringResource(R.string.import_book)) {
                    scope.launch {
                        // A null id does nothing. Otherwise the reader library's id, not the
                        // catalogue bookid, goes in the "bookId" extra that ReaderActivity reads.
                        app.importBook(book.bookid)?.let { id ->
                            imported = book.title
                            app.startActivity(Intent(app, ReaderActivity::class.java).putExtra("bookId", id))
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}
