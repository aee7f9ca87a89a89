/*
 * Checks how the home view model turns server answers into banners, shortcuts and MD picks, and
 * what it holds when no server answers. The view model is built from one API service, which is
 * shared with a user repository over an in-memory session. The three fetches are started together,
 * and feed polls until a condition given by the caller holds. A separate test converts banner DTOs
 * directly through Banner.from, with no network.
 */
package kr.co.dralero.valrazo.presentation.home.viewmodel

import app.api.ApiService
import app.banner.ExtraInfo
import app.banner.HomeRollingBannerDto
import auth.Session
import banner.Banner
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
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
import user.UserRepositoryImpl

/** The home feed's rules: what the home feed's view model makes of the stand-in's answers, and of no answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeViewModelTest {
    /**
     * A new server on a system-chosen port for each test instance, stopped after each test.
     */
    private val server = StubServer.start(0)
    private val session = Session(MemoryPreferences())

    @After
    fun stop() = server.stop()

    /**
     * Starts all three fetches before polling, and done decides when the results are in. The poll
     * runs up to 50 rounds of main-looper idling with a 40 ms wait each. If done never holds, the
     * view model is returned as it is and the assertions report what is missing.
     */
    private fun feed(base: String, done: (HomeViewModel) -> Boolean): HomeViewModel {
        val api = ApiServiceFactory(session).create(base, ApiService::class.java)
        val users = UserRepositoryImpl(api, session)
        val viewModel = HomeViewModel(api, GetSignedInUserUseCase(users), GetUserTokenUseCase(users))
        viewModel.fetchBanners()
        viewModel.fetchShortcuts()
        viewModel.fetchMdPickGoods()
        repeat(50) {
            ShadowLooper.idleMainLooper()
            if (done(viewModel)) return viewModel
            Thread.sleep(40)
        }
        return viewModel
    }

    @Test
    fun theFeedTakesTheStandInsSectionsInOrder() {
        val vm = feed("http://127.0.0.1:${server.port()}/") { it.banners.value.isNotEmpty() && it.shortcuts.value.isNotEmpty() && it.mdPickGoods.value != null }
        // shortcuts?type=HOME by "order"
        assertEquals(listOf("랭킹", "어워드", "성분사전"), vm.shortcuts.value.map { it.title })
        assertEquals("valrazo://rank", vm.shortcuts.value.first().deepLink)
        // two organic banners: the first keeps its general banner id and link
        assertEquals(2, vm.banners.value.size)
        assertEquals(11, vm.banners.value.first().bannerId)
        assertEquals("valrazo://event?id=1", vm.banners.value.first().link)
        // MD picks: the promotion id and its goods
        assertEquals(listOf(1, 2), vm.mdPickGoods.value!!.map { it.promotionId })
        assertEquals(15900, vm.mdPickGoods.value!!.first().goods.price)
        // isLoading must be back to false once all three sections have arrived.
        assertFalse(vm.isLoading.value)
    }

    @Test
    fun anAdBannerKeepsItsAdIdAndAMissingExtraInfoGivesZero() {
        // Type AD comes out as ad, the ExtraInfo value 7 becomes adId, and bannerId stays 0.
        val ad = Banner.from(HomeRollingBannerDto("AD", "valrazo://product?id=5", "https://img.example/a.png", ExtraInfo(7, null)))
        assertEquals("ad", ad.type)
        assertEquals(7, ad.adId)
        assertEquals(0, ad.bannerId)
        val plain = Banner.from(HomeRollingBannerDto(null, "valrazo://rank", "https://img.example/b.png", null))
        assertEquals(0, plain.adId)
        assertEquals("rank", plain.linkUri.host)
    }

    @Test
    fun withNoAnswerTheSectionsStayEmpty() {
        // nothing listens on port 1: every section ends empty and the spinner stops
        val vm = feed("http://127.0.0.1:1/") { it.mdPickGoods.value != null && !it.isLoading.value }
        assertTrue(vm.banners.value.isEmpty())
        assertTrue(vm.shortcuts.value.isEmpty())
        assertTrue(vm.mdPickGoods.value!!.isEmpty())
        assertFalse(vm.isLoading.value)
    }
}
