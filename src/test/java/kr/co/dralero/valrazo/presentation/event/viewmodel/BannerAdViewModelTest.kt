/*
 * Checks the banner-ad view model against a local stub server. Each test builds a real API client
 * pointed at the server's port and passes it to the random-ad and premium-banner use cases. One
 * test loads a placement's ad and polls until the LiveData holds it. The other exercises the
 * per-key ad state: storing a key, the once-only send check, and initAdState clearing the keys.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import ad.AdPlacement
import android.os.Looper
import app.api.QuameBexApi
import auth.Session
import bannerads.GetBannerAdsRandomAdUseCase
import network.ApiServiceFactory
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import premiumbanner.GetPremiumBannerAdUseCase
import stubs.server.StubServer

/** The banner ad of the event list and other screens: a random ad of a placement from the stand-in, and the ad-state rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BannerAdViewModelTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server pick a free port. The client reads that port back through
            // port() when it builds its URL.
            server = StubServer.start(0)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun viewModel(): BannerAdViewModel {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0)
        // The session lives in throwaway shared preferences. The base URL ends in "/", which
        // Retrofit requires of a base URL.
        val api = ApiServiceFactory(Session(prefs)).create("http://127.0.0.1:" + server.port() + "/", QuameBexApi::class.java)
        return BannerAdViewModel(GetBannerAdsRandomAdUseCase(api), GetPremiumBannerAdUseCase(api))
    }

    @Test
    fun loadBannerAdPostsARandomAdOfThePlacement() {
        val viewModel = viewModel()
        viewModel.loadBannerAd(AdPlacement.MY_PAGE)
        // The loop polls up to 50 times at 100 ms, about 5 seconds in all. Sleeping lets the
        // background request finish, and idling the main looper delivers the posted value.
        repeat(50) {
            if (viewModel.getBannerAd().value == null) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        val ad = viewModel.getBannerAd().value
        assertNotNull(ad)
        // The landing link must begin with the event-ad scheme followed by this ad's own tracking
        // id.
        assertTrue(ad!!.landingLink.startsWith("valrazo://event-ad?id=" + ad.adTrackingId))
    }

    @Test
    fun adEventIsSentOncePerStoredKeyAndLoadClearsTheKeys() {
        val viewModel = viewModel()
        viewModel.storeAdState("banner")
        // An empty key is also stored here, yet getAdState("") below stays null, so an empty key
        // leaves no state.
        viewModel.storeAdState("")
        // A stored key answers true only once. The second call is false, and a key that was never
        // stored is false.
        assertTrue(viewModel.isAdEventSend("banner"))
        assertFalse(viewModel.isAdEventSend("banner"))
        assertFalse(viewModel.isAdEventSend("unknown"))
        assertEquals(null, viewModel.getAdState(""))
        // initAdState drops every stored key, so "banner" has no state afterwards.
        viewModel.initAdState()
        assertEquals(null, viewModel.getAdState("banner"))
    }
}
