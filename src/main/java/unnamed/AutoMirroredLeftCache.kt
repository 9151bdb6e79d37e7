package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.lanvevel.marxist.android.R

/** The main screen's composables that the others call: its three states and the help sheet. */
object AutoMirroredLeftCache {
    /** The reader settings' Default/Start/Left text-alignment icon, built on first use (SwitchedLambda kind 16). */
    @JvmField var imageVector: ImageVector? = null

    @JvmStatic fun loadingView(modifier: Modifier, composer: ComposerBase, changed: Int) = composer.composable {
        Text(stringResource(R.string.loading), modifier.padding(16.dp))
    }

    /** What a tap on a post does (the screen that shows loadedView provides it). */
    @JvmField val OpenPost = staticCompositionLocalOf<(BlogPost) -> Unit> { {} }

    /** The posts (each its title and date; a tap opens it) under the info line. */
    @JvmStatic fun loadedView(data: List<*>, info: String, modifier: Modifier, composer: ComposerBase, changed: Int) = composer.composable {
        val open = OpenPost.current
        Column(modifier.padding(16.dp)) {
            Text(info, style = MaterialTheme.typography.labelMedium)
            data.forEach { post -> PostRow(post as BlogPost) { open(post) } }
        }
    }

    /** A post's title and date; onClick opens it. */
    @Composable
    fun PostRow(post: BlogPost, onClick: () -> Unit) = Column(Modifier.clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(post.title.orEmpty(), style = MaterialTheme.typography.titleSmall)
        Text(post.formatDate(), style = MaterialTheme.typography.labelMedium)
    }

    @JvmStatic fun errorView(modifier: Modifier, composer: ComposerBase, changed: Int) = composer.composable {
        Text(stringResource(R.string.load_failed), modifier.padding(16.dp))
    }

    /** The help sheet: its title, then each item's icon, title and description. */
    @JvmStatic fun helpSheet(title: String, items: List<*>, modifier: Modifier?, composer: ComposerBase, changed: Int) = composer.composable {
        Column((modifier ?: Modifier).padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            items.forEach {
                val item = it as HelpItem
                Row(Modifier.padding(vertical = 8.dp)) {
                    Icon(item.icon!!.image, null, Modifier.padding(end = 16.dp))
                    Column {
                        Text(item.title, style = MaterialTheme.typography.titleSmall)
                        Text(item.description, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
