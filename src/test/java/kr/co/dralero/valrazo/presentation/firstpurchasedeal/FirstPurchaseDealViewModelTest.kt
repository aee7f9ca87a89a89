/*
 * Drives FirstPurchaseDealViewModel against a StubServer started fresh for each test, through an
 * ApiService built over a Session kept in memory. Each test either signs in through the same api
 * and saves the answer into that session, or stays signed out. It then sends the Load event and
 * pumps the main looper until a condition holds or the poll runs out. Last, it checks the target
 * flag, the visibility flag and the banner.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import app.api.ApiService
import app.auth.SignInRequest
import auth.Session
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** The first-purchase deal read from events/first-purchase-info of the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirstPurchaseDealViewModelTest {
    private lateinit var server: StubServer
    private val session = Session(MemoryPreferences())
    private lateinit var api: ApiService

    @Before
    fun start() {
        // Port 0 lets the server take any free port, and the base URL is built from server.port(),
        // so start must run before any api call.
        server = StubServer.start(0)
        api = ApiServiceFactory(session).create("http://127.0.0.1:${server.port()}/", ApiService::class.java)
    }

    @After
    fun stop() = server.stop()

    /**
     * Polls at most 50 times, idling the main looper and sleeping 40 ms between checks, so it
     * gives up after about two seconds without failing; the asserts that follow decide the
     * outcome.
     */
    private fun loaded(viewModel: FirstPurchaseDealViewModel, done: () -> Boolean) {
        viewModel.onEvent(FirstPurchaseDealEvent.Load)
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(40)
        }
    }

    @Test
    fun memberWithoutOrdersIsTheTargetAndSeesTheBanner() {
        val answer = api.signIn(SignInRequest("jiyoon@example.com", "valrazo123!", "EMAIL", null)).blockingGet().data
        // The !! make the test fail at once if sign-in answers without a token or a user.
        session.save(answer.accessToken!!, answer.user!!)
        val viewModel = FirstPurchaseDealViewModel(api, "kr.co.dralero.valrazo")
        loaded(viewModel) { viewModel.uiState.value.banner != null }
        assertTrue(viewModel.isFirstPurchaseDealTarget.value)
        assertTrue(viewModel.isFirstPurchaseDealVisible.value)
        assertEquals(R_ICON, viewModel.uiState.value.banner!!.iconResId)
        // the deal of the stand-in's config (target_sale_event)
        assertEquals("첫 구매 100원 딜", viewModel.uiState.value.banner!!.title)
    }

    @Test
    fun signedOutHasNoDeal() {
        val viewModel = FirstPurchaseDealViewModel(api, "kr.co.dralero.valrazo")
        // The condition is never true, so this always waits out the whole poll before checking
        // that nothing was loaded.
        loaded(viewModel) { false }
        assertFalse(viewModel.isFirstPurchaseDealTarget.value)
        assertNull(viewModel.uiState.value.banner)
    }

    private companion object {
        val R_ICON = kr.co.dralero.valrazo.R.drawable.ic_first_purchase_deal
    }
}
