/*
 * Checks the benefit tab bar's view model. Intents go in through processIntent and the result is
 * read from tabsState. Loading gives one tab per BenefitTab value, in enum order, with index 0
 * selected. Selecting a tab by its id moves the selected index. Any other intent type throws.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import benefit.BenefitTabs.BenefitTab
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel.EventBenefitTabsIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import usecase.GetEventBenefitTabsUseCase

/** The tab bar of the benefits tab: loading, selecting and an unknown intent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventBenefitTabsViewModelTest {

    /**
     * The use case is built directly, so the tabs come from GetEventBenefitTabsUseCase itself and
     * no network is involved.
     */
    private val viewModel = EventBenefitTabsViewModel(GetEventBenefitTabsUseCase())

    @Test
    fun loadGivesTheSixTabsInOrderAndSelectMovesTheIndex() {
        viewModel.processIntent(EventBenefitTabsIntent.LoadTabsIntent)
        val tabs = viewModel.tabsState.value.tabs
        // The tab types must match BenefitTab.values() one for one and in the same order.
        assertEquals(BenefitTab.values().toList(), tabs.map { it.type })
        assertEquals(listOf("전체", "무료체험", "포인트", "쿠폰", "기획전", "이벤트"), tabs.map { it.title })
        assertEquals(0, viewModel.tabsState.value.selectedTabIndex)

        viewModel.processIntent(EventBenefitTabsIntent.SelectEventBenefitTab(BenefitTab.COUPON.id))
        // COUPON's id selects index 3, the fourth tab in the list above.
        assertEquals(3, viewModel.tabsState.value.selectedTabIndex)
    }

    @Test
    fun unknownIntentIsRejected() {
        val unknown = object : mvi.ViewIntent {}
        // runCatching captures the throw, and the exception must be an IllegalArgumentException.
        val error = runCatching { viewModel.processIntent(unknown) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }
}
