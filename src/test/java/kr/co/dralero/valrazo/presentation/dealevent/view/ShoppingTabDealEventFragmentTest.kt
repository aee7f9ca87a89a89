/*
 * Checks the home tab's deal event sub-tab, both on screen and through DealEventViewModel
 * directly. The screen test selects the HOME tab with its DEAL_EVENT sub-tab, finds the page among
 * the home fragment's child fragments and reads the URL its web view loaded. The view model tests
 * run in runBlocking: events go in through sendEvent, one-shot results come out of viewEvents, and
 * the page state comes out of uiState. buildDealEventUrl then turns url, itemId and the preview
 * flag into the loaded address.
 */
package kr.co.dralero.valrazo.presentation.dealevent.view

import android.webkit.WebView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.dealevent.viewmodel.DealEventViewModel
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn
import uievent.UiEvent

/** The deal event page of the home tab's "오늘의 특가" sub-tab loads the event's commerce web page. */
@RunWith(RobolectricTestRunner::class)
class ShoppingTabDealEventFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun dealEventSubTabLoadsTheEventPage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        // The MY tab is selected first, so the next call moves to HOME together with its sub-tab.
        screen.selectTab(MainTab.MY.position)
        screen.selectTabAndSubTab(MainTab.HOME.position, HomeSubTab.DEAL_EVENT)
        AppStart.idle()
        val home = screen.supportFragmentManager.findFragmentByTag(MainTab.HOME.name)!!
        val pages = home.childFragmentManager.fragments
        // singleOrNull gives null for zero or several matching pages, and the error then lists
        // every child fragment found.
        val page = pages.filterIsInstance<ShoppingTabDealEventFragment>().singleOrNull() ?: error("pages: $pages")
        // deal-events/home runs deal event 1: its page <server>/deal-event/1
        assertEquals(1, page.itemId)
        val web = page.requireView().findViewById<WebView>(R.id.wv_deal_event)
        assertEquals(ActivityInjectors.serverDomain() + "/deal-event/1", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun anEventWithoutIdIsAnInvalidLinkAndThePreviewPathIsAdded() = runBlocking {
        val viewModel = DealEventViewModel("http://shop")
        // An itemId of 0 counts as missing: the first view event is InvalidDeeplink, and uiState's
        // url stays empty.
        viewModel.sendEvent(DealEventViewModel.DealEventEvent.LoadDealEvent(itemId = 0, isHomeTab = false))
        assertEquals(UiEvent.InvalidDeeplink, viewModel.viewEvents.first())
        assertEquals("", viewModel.uiState.value.url)
        assertEquals("http://shop/deal-event/12/preview", buildDealEventUrl("http://shop/deal-event", 12, true))
        assertEquals("", buildDealEventUrl("", 12, false))
    }

    /** A refresh reaches a collector that runs after it (a dispatched one): the page is loaded again. */
    @Test
    fun aRefreshLoadsTheSamePageAgain() = runBlocking {
        val viewModel = DealEventViewModel("http://shop")
        viewModel.sendEvent(DealEventViewModel.DealEventEvent.LoadDealEvent(itemId = 3, isHomeTab = false))
        val loads = mutableListOf<String>()
        // The collector runs only when the test yields. Its first item is the current state, which
        // adds the first URL.
        val page = launch { viewModel.uiState.collect { loads += buildDealEventUrl(it.url, it.itemId, it.isHome) } }
        yield()
        // The expected list holds two equal URLs, so Refresh must produce a new state value that
        // the collector receives at the second yield.
        viewModel.sendEvent(DealEventViewModel.DealEventEvent.Refresh)
        yield()
        // Collecting a state flow never ends on its own, so the collector is cancelled to let
        // runBlocking return.
        page.cancel()
        assertEquals(listOf("http://shop/deal-event/3", "http://shop/deal-event/3"), loads)
    }
}
