/*
 * Checks the special-price view model's state after the GetTodaySpecialPrice intent, first against
 * a local stub server and then against a port where nothing listens. loaded builds the API service
 * and the use case, sends the intent through processIntent and polls state until the caller's
 * condition holds. A failed request must set isError and leave recommendations empty.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import app.api.ApiService
import auth.Session
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import xf.GetRecommendationsUseCase

/** The special-price shelf's view model: today's special price (recommendations/home-shopping) and its error path. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TodaySpecialPriceViewModelTest {
    private val server = StubServer.start(0)
    private val session = Session(MemoryPreferences())

    @After
    fun stop() = server.stop()

    /**
     * Runs up to 50 rounds of main-looper idling and 40 ms waits. The last state is returned even
     * if done never held, so the assertions then report what it holds.
     */
    private fun loaded(base: String, done: (TodaySpecialPriceViewModel.TodaySpecialPriceUiState) -> Boolean): TodaySpecialPriceViewModel.TodaySpecialPriceUiState {
        val api = ApiServiceFactory(session).create(base, ApiService::class.java)
        val viewModel = TodaySpecialPriceViewModel(GetRecommendationsUseCase(api))
        viewModel.processIntent(TodaySpecialPriceViewModel.Intent.GetTodaySpecialPrice)
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (done(viewModel.state.value)) return viewModel.state.value
            Thread.sleep(40)
        }
        return viewModel.state.value
    }

    @Test
    fun theShelfComesFromTheRecommendations() {
        // no "home-shopping" inventory in data.json: the best rated, for a signed-out visitor
        val state = loaded("http://127.0.0.1:${server.port()}/") { it.recommendations.isNotEmpty() }
        // The title, the request id prefix and the sort reason are read from the same loaded state
        // as the list.
        assertFalse(state.isError)
        assertEquals("회원님을 위한 추천", state.title)
        assertTrue(state.requestId.startsWith("req-home-shopping"))
        assertEquals("평점순", state.reasonSortStandard)
    }

    @Test
    fun aFailedRequestOnlyRaisesIsError() {
        // nothing listens on port 1
        val state = loaded("http://127.0.0.1:1/") { it.isError }
        assertTrue(state.isError)
        assertTrue(state.recommendations.isEmpty())
    }
}
