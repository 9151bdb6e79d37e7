package com.garvirex.epub.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.lanvevel.marxist.android.R
import unnamed.AbsoluteResourceUrl
import unnamed.CoroutineTask
import unnamed.LinkEvent
import unnamed.LinkTarget
import unnamed.PublicationLink
import unnamed.Navigator
import unnamed.ReaderFragment
import unnamed.SwitchTask

/** The EPUB reader: the reader fragment over the navigator, which it makes in fragment_reader_container. */
class EpubReaderFragment : ReaderFragment(), Navigator.Listener {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigator's setup (fonts, decoration templates, selection menu), before the view model copies it.
        SwitchTask(0, this).invoke((requireActivity() as ReaderActivity).navigatorConfig)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        super.onCreateView(inflater, container, savedInstanceState).also {
            if (childFragmentManager.findFragmentByTag(NAVIGATOR) == null) {
                val navigator = Navigator().also { it.publication = model.publication.book; it.config = model.publication.configuration }
                childFragmentManager.beginTransaction().add(R.id.fragment_reader_container, navigator, NAVIGATOR).commitNow()
            }
        }

    override fun navigator() = (childFragmentManager.findFragmentByTag(NAVIGATOR) as Navigator).also { it.listener = this }

    /** An external link: the activity opens it (CoroutineTask kind 15). */
    override fun onExternalLinkActivated(url: AbsoluteResourceUrl) {
        model.eventChannel.trySend(LinkEvent(LinkTarget(url.uri)))
    }

    /** A footnote's link shows the footnote in a popup (CoroutineTask's default kind) instead of going to it. */
    override fun shouldFollowInternalLink(link: PublicationLink, footnote: CharSequence?): Boolean {
        footnote ?: return true
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(block = CoroutineTask(this, footnote, null, 21) as suspend CoroutineScope.() -> Unit)
        return false
    }

    private companion object {
        const val NAVIGATOR = "navigator"
    }

    // In-book search from the menu (ReaderMenuHandler variant 1): the search item, its view and whether it is open.
    @JvmField var menuSearch: android.view.MenuItem? = null
    lateinit var searchView: androidx.appcompat.widget.SearchView
    @JvmField var searchOpened = false

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(unnamed.ReaderMenuHandler(this, 1), viewLifecycleOwner)
    }
}
