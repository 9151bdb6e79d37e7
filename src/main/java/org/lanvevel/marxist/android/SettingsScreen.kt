/*
 * Shows three settings as radio groups, one per enum, each reading its own StateFlow from the
 * settings view model. A pick launches a preferences edit in the view model's scope through pick.
 * The edit kind depends on the enum's type. The selected button follows the collected stored
 * value, not the click itself.
 */
package org.lanvevel.marxist.android

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ActionType
import unnamed.CoroutineTask
import unnamed.MainViewModel
import unnamed.ReadMode
import unnamed.Theme

/** The settings page: each setting's choices, the stored one selected; picking one stores it. */
@Composable
fun SettingsScreen(app: MainActivity) {
    // Remembered so recomposition keeps the same model; MainActivity stores it under "settings".
    val model = remember { app.settings() }
    Column(Modifier.padding(16.dp)) {
        Choices(R.string.action_type, ActionType.entries, model.actionType, model)
        Choices(R.string.read_mode, ReadMode.entries, model.readMode, model)
        Choices(R.string.theme, Theme.entries, model.theme, model)
    }
}

@Composable
private fun Choices(title: Int, choices: List<Enum<*>>, stored: StateFlow<Enum<*>?>, model: MainViewModel) {
    // A null value, when nothing is stored, leaves every button unselected.
    val value = stored.collectAsState().value
    Text(stringResource(title), Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleSmall)
    choices.forEach { choice ->
        Row(Modifier.selectable(choice == value) { model.pick(choice) }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(choice == value, null)
            // The enum name in sentence case, e.g. DARK becomes "Dark".
            Text(choice.name.lowercase().replaceFirstChar(Char::uppercase))
        }
    }
}

/** Stores a setting's value through CoroutineTask kind 18, 19 or 20, which writes its name under its key. */
fun MainViewModel.pick(value: Enum<*>) = viewModelScope.launch {
    // ActionType goes to 18 and ReadMode to 19. Theme, or any other enum, falls to 20.
    val kind = when (value) { is ActionType -> 18; is ReadMode -> 19; else -> 20 }
    @Suppress("UNCHECKED_CAST")
    store.edit(CoroutineTask(kind, null, value) as suspend (MutablePreferences) -> Unit)
}
