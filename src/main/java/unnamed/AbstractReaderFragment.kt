/*
 * Base fragment for reader screens. It gets a ReaderViewModel through viewModelLazy and subscribes
 * to the model's fragment channel when created. When its view is created, it attaches an options
 * menu provider to the activity's menu registry against the view lifecycle, and shows a help
 * dialog while a stored flag is unset. Subclasses supply navigator(), and goTo and go pass
 * navigation targets on to it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import java.util.concurrent.CopyOnWriteArrayList

public abstract class AbstractReaderFragment : BaseFragment() {

    /**
     * Each read casts what viewModelLazy holds, so if it yields any other type this getter throws
     * ClassCastException.
     */
    public val viewModel: ReaderViewModel
        get() = viewModelLazy.value as ReaderViewModel

    /**
     * The holder gets the model class and three producers bound to this fragment, which differ
     * only in their integer argument.
     */
    @JvmField
    public val viewModelLazy: LazyViewModel = LazyViewModel(
        ReaderViewModel::class,
        ViewModelProducer(this, 0),
        ViewModelProducer(this, 2),
        ViewModelProducer(this, 1)
    )

    public abstract fun navigator(): ReaderNavigator

    public open fun goTo(navEvent: NavTarget) {
        navigator().goTo(navEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribing in onCreate, with this fragment as the first argument, ties the observer to
        // the fragment instance rather than to each view it creates.
        viewModel.fragmentChannel.receive(this, ReaderEventObserver(2, null, this))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding the fragment also hides its menu items, and invalidateOptionsMenu makes the
        // activity rebuild its menu so the change shows at once.
        setMenuVisibility(!hidden)
        requireActivity().invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val menuProvider = ReaderMenuProvider(this, 0)
        val lifecycleOwner = viewLifecycleOwner
        val menuRegistry = activity.menuRegistry
        // Registers the menu provider bound to the view lifecycle, replacing an earlier registration.
        (menuRegistry.providers as CopyOnWriteArrayList<Any?>).add(menuProvider)
        (menuRegistry.onInvalidate as Runnable).run()
        val lifecycle = lifecycleOwner.lifecycle
        val providerLifecycles = menuRegistry.providerLifecycles as HashMap<Any?, ProviderObserverEntry?>
        // An entry that an earlier onViewCreated stored for this provider has its observer
        // detached and cleared before the new entry is stored.
        val previous = providerLifecycles.remove(menuProvider)
        if (previous != null) {
            previous.lifecycle.removeObserver(previous.observer)
            previous.observer = null
        }
        val callback = HostLifecycleCallback(1, menuRegistry, menuProvider)
        // The entry is keyed by the provider and pairs the current view lifecycle with a callback
        // that holds the registry and the provider.
        providerLifecycles[menuProvider] = ProviderObserverEntry(lifecycle, callback)

        // The flag is written with apply before the dialog is shown, so later view creations skip
        // the dialog even if this first showing never completes.
        val sharedPreferences = requireContext().getSharedPreferences("reader_help", Context.MODE_PRIVATE)
        if (!sharedPreferences.getBoolean("reader_help_seen", false)) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("reader_help_seen", true)
            editor.apply()
            // Showing it through childFragmentManager with the tag "ReaderHelp" makes this
            // fragment the dialog's host.
            ReaderHelpDialog().show(childFragmentManager, "ReaderHelp")
        }
    }

    /** The navigator (navigator()) and the view model (viewModel) under the names the reader's other files use. */
    public val navigator: ReaderNavigator
        get() = navigator()

    public val model: ReaderViewModel
        get() = viewModel

    /** Goes to the locator; ReaderFragment stops read-aloud first. */
    public open fun go(locator: Locator) {
        // The locator reaches goTo as a NavTarget, so any override of goTo also applies to this
        // path.
        goTo(locator)
    }
}
