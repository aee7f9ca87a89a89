package kr.co.dralero.valrazo.presentation.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import kr.co.dralero.valrazo.presentation.event.view.EventBenefitScreen
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel

internal class EventBenefitContentInitializer(
    private val composeView: ComposeView,
    private val fragment: BottomEventBenefitFragment,
) {
    @Composable
    fun invoke() {
        // The composition strategy is set on every composition, before any screen content is
        // emitted.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val tabsViewModel = fragment.tabsViewModel
        val homeViewModel = fragment.topBarViewModel
        // webView is lateinit on the fragment, so composing before it is assigned throws here.
        val webView = fragment.webView
        EventBenefitScreen(tabsViewModel, homeViewModel, webView)
        // Keyed on Unit, the effect starts once when it enters composition, and a
        // recomposition does not restart it.
        LaunchedEffect(Unit) {
            // Apply the pending tab position, if any, then start the screen.
            fragment.tabId?.let { position ->
                fragment.tabsViewModel
                    .processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.SelectEventBenefitTab(position))
            }
            // Initialize is dispatched after any SelectTab, so the view model receives them in
            // that order.
            fragment.tabsViewModel
                .processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.LoadTabsIntent)
        }
    }
}
