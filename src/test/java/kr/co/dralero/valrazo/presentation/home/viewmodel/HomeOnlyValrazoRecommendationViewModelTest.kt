/*
 * Checks the view model of a home recommendation shelf against a local stub server, then against a
 * port with nothing listening. Each view model gets its own request stack: an API service from
 * ApiServiceFactory over an in-memory session, wrapped in GetRecommendationsUseCase. onResume
 * starts the load, and resumed polls until the UI state leaves Idle. Events given to handleEvent
 * are filtered, so only the section's own more-click reaches events, carrying its tracking name.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import app.api.ApiService
import auth.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import qi.UiEvent
import recommendation.GetRecommendationsUseCase
import stubs.server.StubServer

/** The home feed's fifth shelf, its rules: the inventory home-only-valrazo as the section's model, the error path, the events it passes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeOnlyValrazoRecommendationViewModelTest {
    /**
     * Port 0 lets the system pick a free port, which is read back through port(). JUnit makes a
     * new test instance per test, so each test gets its own server, stopped in stop.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() = server.stop()

    private fun viewModel(base: String) =
        HomeOnlyValrazoRecommendationViewModel(GetRecommendationsUseCase(ApiServiceFactory(Session(MemoryPreferences())).create(base, ApiService::class.java)))

    /**
     * Polls up to 50 times. Each round runs queued main-looper work and then waits 40 ms, about
     * two seconds in all, so a result from another thread has time to be posted. If time runs out,
     * the Idle state is returned and the caller's cast or comparison fails.
     */
    private fun resumed(viewModel: HomeOnlyValrazoRecommendationViewModel): HomeOnlyValrazoRecommendationUiState {
        viewModel.onResume()
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (viewModel.uiState.value != HomeOnlyValrazoRecommendationUiState.Idle) return viewModel.uiState.value
            Thread.sleep(40)
        }
        return viewModel.uiState.value
    }

    @Test
    fun theShelfIsTheInventorysGoodsAndAFailedRequestLeavesItOut() {
        // The cast to Success fails the test if the load ended in Error or never left Idle.
        val shelf = (resumed(viewModel("http://127.0.0.1:${server.port()}/")) as HomeOnlyValrazoRecommendationUiState.Success).recommendation
        assertEquals("home-only-valrazo", shelf.sectionId)
        assertEquals("발라조 단독 특가", shelf.title)
        assertEquals(listOf(1, 3), shelf.items.map { it.itemId })
        assertEquals(listOf("goods", "goods"), shelf.items.map { it.kind })
        assertEquals(null, shelf.moreLink) // "more" then opens the inventory's list
        // nothing listens on port 1
        assertEquals(HomeOnlyValrazoRecommendationUiState.Error, resumed(viewModel("http://127.0.0.1:1/")))
    }

    @Test
    fun onlyTheSectionsEventsGoOnToTheScreen() {
        val viewModel = viewModel("http://127.0.0.1:1/")
        val got = mutableListOf<ShoppingViewModel.ViewEvent>()
        // Dispatchers.Main.immediate starts the collector at once on the main thread, so it is
        // already collecting before the events are handled.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.events.collect { got += it } }
        // A bare UiEvent is not one of the section's events and must be dropped. The more-click
        // with section id home-only-valrazo is passed on with its trackingName filled in.
        viewModel.handleEvent(object : UiEvent {})
        viewModel.handleEvent(ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore(null, "home-only-valrazo", null))
        ShadowLooper.idleMainLooper()
        scope.cancel()
        assertEquals(1, got.size)
        assertEquals("recommend_home_only_valrazo_more", (got[0] as ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore).trackingName)
    }
}
