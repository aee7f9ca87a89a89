/*
 * Shows the data-receive-failure string as a toast through KeyboardUtils.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.R

internal class DataReceiveFailToast(
    private val fragment: BottomMyPageFragment,
) : () -> Unit {
    override fun invoke() {
        // Does nothing when the fragment is detached and has no context.
        val context = fragment.context ?: return
        KeyboardUtils.showToast(
            context,
            fragment.getString(R.string.data_receive_fail),
        )
    }
}
