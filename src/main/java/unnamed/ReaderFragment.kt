/*
 * Hosts the reader's navigator fragment and a Compose overlay, and wires them to the model.
 * onCreateView builds the binding from two required child views. onViewCreated registers navigator
 * listeners and a highlights decoration listener, collects TTS language warnings and highlight
 * decorations for the view's lifetime, and installs the menu and overlay. onDestroyView removes
 * that highlights listener from every decoration group. TTS controls and the language dialog
 * appear only when model.tts is non-null.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.lanvevel.marxist.android.R

abstract class ReaderFragment : AbstractReaderFragment() {

    lateinit var navigatorFragment: BaseFragment
    var popupWindow: PopupWindow? = null

    private var binding: FragmentReaderBinding by viewLifecycle()
    private val overlayVisible = mutableStateOf(false)

    /**
     * Created once, so the instance added in onViewCreated is the same one compared against and
     * removed in onDestroyView.
     */
    private val highlightsLazy: HighlightsDecorationListener by lazy {
        HighlightsDecorationListener(this)
    }

    val highlightColors =
        mapOf(
            R.id.red to Color.rgb(247, 124, 124),
            R.id.green to Color.rgb(173, 247, 123),
            R.id.blue to Color.rgb(124, 198, 247),
            R.id.yellow to Color.rgb(249, 239, 125),
            R.id.purple to Color.rgb(182, 153, 255),
        )

    @JvmField val actionModeCallback = lazy {
        SelectionActionModeCallback(this)
    }

    /**
     * Hiding the fragment hides its menu items, and the activity rebuilds its options menu to
     * match.
     */
    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setMenuVisibility(!hidden)
        requireActivity().invalidateOptionsMenu()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_reader, container, false)
        // Id reported when a required child view is missing from the layout
        var missingId = R.id.fragment_reader_container
        val readerContainer =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_reader_container)
        if (readerContainer != null) {
            // Switched before the overlay lookup, so the exception names whichever required view
            // is absent first.
            missingId = R.id.overlay
            val overlay = ViewBindings.findChildViewById<ComposeView>(view, R.id.overlay)
            if (overlay != null) {
                binding = FragmentReaderBinding(view as FrameLayout, readerContainer, overlay)
                return binding.root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set first because updateSystemUi, run by the child attach listener registered below,
        // reads this lateinit field.
        navigatorFragment = navigator

        val adapterNavigator = navigator
        adapterNavigator.C0.a.add(EdgeTapListener(adapterNavigator))

        navigator.C0.a.add(
            AccessibilityServiceManager(this),
        )

        // Cancelled with the view lifecycle; if model.tts is null, nothing is collected and the
        // coroutine ends at once.
        viewLifecycleOwner.lifecycleScope.launch {
            model.tts?.missingLanguage?.collect { language ->
                showLanguageWarning(language)
            }
        }

        val fragmentNavigator = navigator
        val listener = highlightsLazy
        val decorationListeners = fragmentNavigator.Z().n
        // Appends instead of replacing, keeping listeners already under the highlights key; a
        // missing key starts from an empty list.
        decorationListeners["highlights"] = (decorationListeners["highlights"] ?: emptyList()) + listener

        viewLifecycleOwner.lifecycleScope.launch {
            model.highlightDecorations.collect { decorations ->
                navigator.applyDecorations(decorations, "highlights")
            }
        }

        // Each child fragment attach reapplies the window flags and requests insets again.
        childFragmentManager.addFragmentOnAttachListener { _, _ ->
            updateSystemUi()
        }

        // Replaces the container's default inset handling with a pass-through that returns insets
        // untouched.
        binding.fragmentReaderContainer.setOnApplyWindowInsetsListener { _, insets ->
            insets
        }

        binding.overlay.setContent {
            renderOverlay()
        }

        requireActivity().addMenuProvider(ReaderMenuProvider(this), viewLifecycleOwner)

        model.fragmentChannel.receive(viewLifecycleOwner) { event ->
            handleFragmentEvent(event)
        }
    }

    /**
     * TTS playback is stopped before the jump, so reading aloud does not go on from the old
     * position.
     */
    final override fun go(locator: Locator) {
        model.tts?.stop()
        navigator.a0(locator)
    }

    @Composable
    fun renderOverlay() {
        // Controls show only while model.tts is non-null, aligned by ComposeAlignments.r with 8 dp
        // padding, with a callback that opens TTS preferences.
        val tts = model.tts

        if (tts != null) {
            PlaybackControls(
                tts,
                { showTtsPreferences() },
                OverlayAlignment.a(Modifier, ComposeAlignments.r).padding(8.dp),
            )
        }
    }

    suspend fun showLanguageWarning(language: LocaleLanguage) {
        val ctx = activity ?: return
        model.tts ?: return

        val displayLanguage = language.a().displayLanguage
        val text = requireContext().resources.getString(
            R.string.tts_error_language_support_incomplete,
            displayLanguage,
        )

        // Suspends until the dialog ends: OK resumes with true, while Cancel or any other
        // cancellation of the dialog resumes with false through the cancel listener.
        val confirmed = suspendCancellableCoroutine { cont ->
            AlertDialog.Builder(ctx)
                .setMessage(text)
                .setPositiveButton(ctx.getString(R.string.ok)) { _, _ -> cont.resume(true) }
                .setNegativeButton(ctx.getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
                .setOnCancelListener { cont.resume(false) }
                .create()
                .show()
        }

        if (confirmed) {
            te.c(ctx)
        }
    }

    fun onPositionChanged(id: Long?) {
        viewLifecycleOwner.lifecycleScope.launch {
            model.selectHighlight(id)
        }
    }

    fun updateSystemUi() {
        // The flags depend only on navigatorFragment.r(); the insets request below makes views
        // reapply insets for them.
        if (navigatorFragment.r()) {
            requireActivity().window.decorView.systemUiVisibility = 1792
        } else {
            requireActivity().window.decorView.systemUiVisibility = 3846
        }
        requireView().requestApplyInsets()
    }

    final override fun onDestroyView() {
        val fragmentNavigator = navigator
        val listener = highlightsLazy
        val decorationListeners = fragmentNavigator.Z().n

        // Every group is filtered, not just highlights, so the listener is dropped wherever it was
        // added; emptied groups stay in the map.
        for ((group, listeners) in decorationListeners) {
            decorationListeners[group] = listeners.filter { it != listener }
        }

        super.onDestroyView()
    }

    /** The layout inflater of the note popups, made once. */
    var cachedInflater: LayoutInflater? = null

    fun createInflater(savedInstanceState: Bundle?): LayoutInflater = onGetLayoutInflater(savedInstanceState)

    companion object {
        /** The delegated properties (binding). */
        @JvmField val bindingProperties = arrayOf<kotlin.reflect.KProperty<*>>(ReaderFragment::binding)
    }
}
