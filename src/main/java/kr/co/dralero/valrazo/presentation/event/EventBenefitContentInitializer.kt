package kr.co.dralero.valrazo.presentation.event

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import kr.co.dralero.valrazo.presentation.event.view.EventBenefitScreen
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel

internal class EventBenefitContentInitializer(
    private val composeView: ComposeView,
    private val fragment: BottomEventBenefitFragment,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Skip when the inputs are unchanged and recomposition may be skipped.
        if (flags and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -461276490,
                    flags,
                    -1,
                    "kr.co.dralero.valrazo.presentation.event.BottomEventBenefitFragment.onCreateView.<anonymous>.<anonymous> (BottomEventBenefitFragment.kt:263)"
                )
            }
            // The composition strategy is set on every non-skipped composition, before any screen
            // content is emitted.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val tabsViewModel = BottomEventBenefitFragment.tabsViewModel(fragment)
            val homeViewModel = BottomEventBenefitFragment.homeViewModel(fragment)
            // webView is lateinit on the fragment, so composing before it is assigned throws here
            // instead of passing null.
            val webView = BottomEventBenefitFragment.webView(fragment)
                ?: throw UninitializedPropertyAccessException("lateinit property webView has not been initialized")
            EventBenefitScreen(tabsViewModel, homeViewModel, webView, composer, 584, 0)
            // Keyed on Unit, the effect starts once when it enters composition, and a
            // recomposition does not restart it.
            LaunchedEffect(Unit, {
                // Apply the pending tab position, if any, then start the screen.
                BottomEventBenefitFragment.initialTabPosition(fragment)?.let { position ->
                    BottomEventBenefitFragment.tabsViewModel(fragment)
                        .dispatch(EventBenefitTabsViewModel.Action.SelectTab(position.toInt()))
                }
                // Initialize is dispatched after any SelectTab, so the view model receives them in
                // that order.
                BottomEventBenefitFragment.tabsViewModel(fragment)
                    .dispatch(EventBenefitTabsViewModel.Action.Initialize)
            }, composer, 70)
            // Ends the trace section only while tracing is active, matching the guarded start
            // above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
