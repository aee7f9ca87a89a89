/*
 * Back handling for the compose screen: notifies the view model of closing, then opens app
 * settings.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

internal class ComposeBackAction(
    private val fragment: BottomMyPageFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.myPageViewModel.onClose()
        fragment.openAppSettings()
    }
}
