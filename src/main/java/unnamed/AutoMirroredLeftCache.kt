package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.lanvevel.marxist.android.R

/** The main screen's composables that the decompiled ones call: its three states and the help sheet. */
object AutoMirroredLeftCache {
    @JvmStatic fun loadingView(modifier: a34, composer: s92, changed: Int) = composer.composable {
        Text(stringResource(R.string.loading), modifier.padding(16.dp))
    }

    /** The posts (each a line of its own) under the info line. */
    @JvmStatic fun loadedView(data: List<*>, info: String, modifier: a34, composer: s92, changed: Int) = composer.composable {
        Column(modifier.padding(16.dp)) {
            Text(info, style = MaterialTheme.typography.labelMedium)
            data.forEach { Text(it.toString(), Modifier.padding(vertical = 8.dp)) }
        }
    }

    @JvmStatic fun errorView(modifier: a34, composer: s92, changed: Int) = composer.composable {
        Text(stringResource(R.string.load_failed), modifier.padding(16.dp))
    }

    /** The help sheet: its title, then each item's icon, title and description. */
    @JvmStatic fun helpSheet(title: String, items: List<*>, modifier: a34?, composer: s92, changed: Int) = composer.composable {
        Column((modifier ?: Modifier).padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            items.forEach {
                val item = it as HelpItem
                Row(Modifier.padding(vertical = 8.dp)) {
                    Icon(item.icon.image, null, Modifier.padding(end = 16.dp))
                    Column {
                        Text(item.title, style = MaterialTheme.typography.titleSmall)
                        Text(item.description, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }
}
