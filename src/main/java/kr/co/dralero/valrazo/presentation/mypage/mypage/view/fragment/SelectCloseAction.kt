/*
 * Dispatches TopBarCloseEvent to the top bar view model when invoked, for use wherever a () ->
 * Unit callback is expected.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import kr.co.dralero.valrazo.presentation.home.viewmodel.TopBarCloseEvent
import kr.co.dralero.valrazo.presentation.home.viewmodel.TopBarViewModel

private class SelectCloseAction(
    private val topBarViewModel: TopBarViewModel,
) : () -> Unit {
    override fun invoke() {
        topBarViewModel.dispatch(TopBarCloseEvent)
    }
}
