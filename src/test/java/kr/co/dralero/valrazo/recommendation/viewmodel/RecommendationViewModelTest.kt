/*
 * Tests RecommendationViewModel directly over HTTP. Each test gets its own StubServer and an
 * ApiService built for a chosen base URL. It calls getRecommendationList, then spins the main
 * looper before reading uiState. One test checks the goods grid state and the other the error
 * state of an unreachable address.
 */
package kr.co.dralero.valrazo.recommendation.viewmodel

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import xf.GetRecommendationsUseCase

/** The hub's list rules: goods are a grid of goods items; a failed first load is the error state with nothing listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecommendationViewModelTest {
    /**
     * Port 0 lets the system pick a free port, which server.port() reads back; each test instance
     * makes its own server, and stop closes it.
     */
    private val server = StubServer.start(0)
    private val session = Session(MemoryPreferences())

    private fun model(url: String) = ApiServiceFactory(session).create(url, ApiService::class.java)
        .let { RecommendationViewModel(GetRecommendationsUseCase(it), it) }

    /**
     * Twenty rounds of main-looper idling with 50 ms sleeps, about one second in all, give the
     * network call on another thread time to post its result.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @After
    fun stop() = server.stop()

    @Test
    fun goodsAreListedAsAGridOfGoods() {
        val model = model("http://127.0.0.1:${server.port()}/")
        model.getRecommendationList("home-custom", null, null, "goods")
        settle()
        val state = model.uiState.value
        assertEquals("오늘의 특가", state.title)
        assertTrue(state.isColumnStyle)
        assertEquals(listOf(2, 4, 1), state.recommendationItems.map { it.id })
        assertFalse(state.recommendationItems.any { it.useDetailIntent })
    }

    @Test
    fun aFailedLoadIsTheErrorStateWithNothingListed() {
        // nothing listens on port 1
        val model = model("http://127.0.0.1:1/")
        model.getRecommendationList("home-custom", null, null, "product")
        settle()
        val state = model.uiState.value
        assertTrue(state.isError)
        assertFalse(state.isLoading)
        assertTrue(state.recommendationItems.isEmpty())
    }
}
