package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * androidx's Fragment as the reader's fragments extend it: they override G (onViewCreated),
 * w (onCreate) and x (onCreateView), and call K (requireActivity), L (requireArguments),
 * M (requireContext), O (requireView) and r (isHidden).
 */
abstract class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) = w(savedInstanceState)

    open fun w(bundle: Bundle?) = super.onCreate(bundle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        x(inflater, container, savedInstanceState)

    open fun x(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? = super.onCreateView(inflater, group, bundle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = G(view, savedInstanceState)

    open fun G(view: View, bundle: Bundle?) = super.onViewCreated(view, bundle)

    fun K() = requireActivity()

    fun L() = requireArguments()

    fun M() = requireContext()

    fun O() = requireView()

    fun r() = isHidden
}
