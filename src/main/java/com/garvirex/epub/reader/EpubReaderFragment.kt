package com.garvirex.epub.reader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import org.lanvevel.marxist.android.R
import unnamed.Navigator
import unnamed.ReaderFragment
import unnamed.SwitchTask

/** The EPUB reader: the reader fragment over the navigator, which it makes in fragment_reader_container. */
class EpubReaderFragment : ReaderFragment() {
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

    override fun navigator() = childFragmentManager.findFragmentByTag(NAVIGATOR) as Navigator

    private companion object {
        const val NAVIGATOR = "navigator"
    }
}
