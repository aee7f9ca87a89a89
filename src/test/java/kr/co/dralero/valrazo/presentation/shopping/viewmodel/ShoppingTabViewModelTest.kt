/*
 * Checks how ShoppingTabViewModel turns fetched BenefitEntry rows into tabs and which tab it
 * selects. Each test builds the model over a CommerceEventFallbackUseCase whose repository returns
 * a fixed Single, so the outcome is known before loadTabs runs. Around every test the Rx io and
 * main-thread schedulers are swapped for trampoline. As a result, loadTabs has finished by the
 * time the assertions read the model's LiveData values.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import benefit.BenefitEntry
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import jg.CommerceEventRepository
import kr.co.dralero.valrazo.domain.shopping.usecase.CommerceEventFallbackUseCase
import kr.co.dralero.valrazo.presentation.shopping.model.ShoppingTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The tabs of the shopping tab: the tab a link asks for, an unknown one, and a failed request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShoppingTabViewModelTest {

    /**
     * Two entries with ids 0 and 3, in sections HOME and DEAL_EVENT. The linked-tab test asks for
     * id 3 and expects list position 1.
     */
    private val tabs = listOf(
        BenefitEntry(0, "쇼핑홈", "home", BenefitEntry.Section.HOME),
        BenefitEntry(3, "특가", "deal", BenefitEntry.Section.DEAL_EVENT),
    )

    /**
     * Wraps the given Single in an anonymous repository, so each test chooses success or error.
     * Each call builds a new model.
     */
    private fun viewModel(answer: Single<List<BenefitEntry>>) = ShoppingTabViewModel(
        CommerceEventFallbackUseCase(object : CommerceEventRepository {
            override fun fetchEvents() = answer
        })
    )

    @Before
    fun immediateSchedulers() {
        // Trampoline runs the work on the calling thread, so the subscription completes inside
        // loadTabs and no looper idling is needed.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        // Restores the default handlers so the trampoline swap does not carry into other test
        // classes.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun linkedTabIsSelected() {
        val model = viewModel(Single.just(tabs))
        // Starts at -1 rather than null, so the assertion below shows the callback actually ran.
        var expected: Int? = -1
        model.loadTabs(3) { expected = it }
        // Both entries become tabs in fetch order, HOME then DEAL_EVENT.
        assertEquals(listOf(ShoppingTab.TabType.HOME, ShoppingTab.TabType.DEAL_EVENT), model.tabs.value!!.map { it.type })
        // Id 3 belongs to the second entry, so the selected index is 1 while the callback gets the
        // id 3 back.
        assertEquals(1, model.selectedIndex.value)
        assertEquals(3, expected)
    }

    @Test
    fun unknownTabSelectsTheFirstAndReportsNone() {
        val model = viewModel(Single.just(tabs))
        var expected: Int? = -1
        // Id 9 matches no entry, so selection falls back to index 0 and the callback receives
        // null.
        model.loadTabs(9) { expected = it }
        assertEquals(0, model.selectedIndex.value)
        assertNull(expected)
        // findTabIndex reports a miss as -1, not null.
        assertEquals(-1, model.findTabIndex(9))
    }

    @Test
    fun failedRequestShowsTheShoppingHomeOnly() {
        // An error answer must still leave a tab list, reduced to the single home tab titled 쇼핑홈.
        val model = viewModel(Single.error(RuntimeException("offline")))
        model.loadTabs()
        assertEquals(listOf("쇼핑홈"), model.tabs.value!!.map { it.title })
        assertEquals(ShoppingTab.TabType.HOME, model.tabs.value!!.single().type)
    }
}
