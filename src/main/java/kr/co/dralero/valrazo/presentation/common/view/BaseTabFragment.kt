package kr.co.dralero.valrazo.presentation.common.view

import androidx.fragment.app.Fragment

/**
 * A tab of the main screen that holds sub-tabs. A link may ask for one of them: its id comes in the
 * arguments ([ARG_DEEP_LINK_INDEX]); 0 asks for none.
 */
abstract class BaseTabFragment : Fragment() {

    val deepLinkIndex: Int
        get() = arguments?.getInt(ARG_DEEP_LINK_INDEX, 0) ?: 0

    companion object {
        const val ARG_DEEP_LINK_INDEX = "deepLinkIndex"
    }
}
