/*
 * Builds the composable body of the my-page screen from the fragment's three view models, with no
 * item focus coordinator.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import androidx.compose.runtime.Composable

/**
 * The lambda body reruns on each recomposition and creates a new ComposeBackAction each time.
 */
internal fun composeContent(
    fragment: BottomMyPageFragment,
): @Composable () -> Unit = {
    fragment.callMyPageScreen(
        viewModel = fragment.myPageViewModel,
        adViewModel = fragment.adViewModel,
        topBarViewModel = fragment.topBarViewModel,
        itemFocusCoordinator = null,
        onBackPressed = ComposeBackAction(fragment),
    )
}
