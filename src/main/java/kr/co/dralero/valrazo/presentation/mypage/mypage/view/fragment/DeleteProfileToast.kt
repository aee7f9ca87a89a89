/*
 * Shows the delete-profile string as a toast and does nothing when the fragment has no context.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.R

internal class DeleteProfileToast(
    private val fragment: BottomMyPageFragment,
) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        ToastUtils.show(context, R.string.delete_profile)
    }
}
