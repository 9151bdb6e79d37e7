package org.lanvevel.marxist.android

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import unnamed.ComposeLambda
import unnamed.ComposerAdapter
import unnamed.ValueFunction
import unnamed.fh0
import unnamed.h96
import unnamed.vn5
import unnamed.yl4

/** The start's screen: the feed's ScreenState rendered by ComposeLambda kind 0 in a Scaffold, with its help sheet. */
@Composable
fun MainScreen(state: State<Any?>) {
    var help by remember { mutableStateOf<ValueFunction?>(null) }
    val body = remember(state) { ComposeLambda(0, object : h96 { override val value get() = state.value }) }
    Scaffold(topBar = {
        Row {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.titleLarge)
            Action(stringResource(R.string.help)) { help = ValueFunction.FEED }
        }
    }) { padding ->
        val topic = help
        if (topic == null) {
            body.x(yl4(padding), ComposerAdapter(currentComposer), 0)
        } else {
            Column(Modifier.padding(padding)) {
                ComposeLambda(4, topic).x(fh0(this), ComposerAdapter(currentComposer), 0)
                Action(stringResource(R.string.close)) { help = null }
            }
        }
    }
}

/** A text button whose label is ComposeLambda kind 6's text row. */
@Composable
fun Action(label: String, onClick: () -> Unit) = TextButton(onClick) {
    ComposeLambda(6, label).x(vn5(this), ComposerAdapter(currentComposer), 0)
}
