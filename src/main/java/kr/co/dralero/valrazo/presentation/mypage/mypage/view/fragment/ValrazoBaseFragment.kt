package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import androidx.fragment.app.Fragment

/**
 * Base of the event history pages: each names itself for the logs by [screenName].
 */
abstract class ValrazoBaseFragment : Fragment() {
    open val screenName: String? = null
}
