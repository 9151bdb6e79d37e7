package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The reader settings sheet's content (a Function2 of composer and changed, as the sheet's ComposableLambdaBridge runs it): the font
 * size stepper, the background colour and the publisher styles toggle, as Readium's preferences editor
 * (TextStyleState) offers them over the current preferences; each change is handed to preferences, which the
 * navigator reads.
 */
class ReaderSettingsContent(private val preferences: MutableStateFlow<EpubPreferences>) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any = (composer as ComposerBase).composable {
        val current by preferences.collectAsState()
        val store = (LocalContext.current.applicationContext as MainApplication).component.preferenceStoreProvider.get()
        val editor = TextStyleState(current, store as PreferenceStore, ReflowMode.REFLOWABLE, Padding())
        val submit = i72Of { preferences.value = editor.currentSnapshot() as ParagraphConfig }
        val background = ColorSetting({ editor.resolved.snapshot.backgroundColor }, { SettingColor(0xffffffff.toInt()) }, { true },
            { value -> editor.update { it.copy(backgroundColor = value as SettingColor?) } })
        val publisherStyles = editor.toggleSetting
        Column(Modifier.padding(16.dp), Arrangement.spacedBy(12.dp)) {
            ComposeHelpers.NumberSettingCard("Font size", editor.scaleSetting, submit, ComposerAdapter(currentComposer), 0)
            ComposeHelpers.ColorSwatchItem(background, submit, ComposerAdapter(currentComposer), 0)
            ComposeHelpers.ToggleIconButton(publisherStyles.currentValue() == true, publisherStyles.isSatisfied(), "Publisher styles",
                SettingsIconAndShapes.A(), i72Of { publisherStyles.set(publisherStyles.currentValue() != true); submit.a() },
                ComposerAdapter(currentComposer), 0)
        }
    }
}

/** An NoArgFunction that runs block. */
private fun i72Of(block: () -> Any?) = object : NoArgFunction {
    override fun invoke(): Any? = block()
}

/** The reader's help: a dialog showing ReaderHelpContent. */
class ReaderHelpDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { ComposeHelpers.ReaderHelpContent(0, ComposerAdapter(currentComposer)) } }
}
