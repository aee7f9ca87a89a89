/*
 * Checks two popup-store rules without a network: how the view model turns web-view bridge events
 * into actions and screen effects, and how a partly filled meta-info JSON converts to an entity
 * with defaults. The view model is built from real use cases wrapped around proxies that throw on
 * every call. A test therefore passes only if the path it exercises never reaches the API or the
 * user repository.
 */
package kr.co.dralero.valrazo.presentation.quamebex.viewmodel

import android.os.Looper
import app.api.QuameBexApi
import app.quamebex.dto.QuameBexMetaInfoDto
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.FetchNoticesUseCase
import nf.HomeQuameBexBannerUseCase
import nf.PrizesDrawUseCase
import nf.QuameBexMetaInfoUseCase
import nf.ShareMetaInfoUseCase
import nf.UpdateUserPropertyUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qi.QuameBexAction
import qi.QuameBexEffect
import qi.WebViewEvent
import user.UserRepository

/** The rules the popup store rests on: a booth page's bridge events become the screen's effects; a store's meta info with parts missing. */
@RunWith(RobolectricTestRunner::class)
class QuameBexViewModelTest {
    /**
     * Builds a JDK dynamic proxy of interface T whose every method throws
     * UnsupportedOperationException carrying the method's name. Proxy can only implement
     * interfaces, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T

    private fun viewModel(): QuameBexViewModel {
        // One throwing API proxy is shared by all five API-backed use cases; the notice use case
        // gets its own throwing repository proxy.
        val api = unused<QuameBexApi>()
        return QuameBexViewModel(QuameBexMetaInfoUseCase(api), FetchNoticesUseCase(unused<UserRepository>()), PrizesDrawUseCase(api),
            HomeQuameBexBannerUseCase(api), ShareMetaInfoUseCase(api), UpdateUserPropertyUseCase(api))
    }

    @Test
    fun bridgeEventsBecomeEffects() {
        val vm = viewModel()
        assertEquals(QuameBexAction.BoothSelectedAction("booth-1"), vm.mapIntent(WebViewEvent.BoothSelectedEvent("booth-1")))
        assertEquals(QuameBexAction.NoOpAction, vm.mapIntent(WebViewEvent.ReloadEvent)) // not the popup store's
        val effects = mutableListOf<QuameBexEffect>()
        // The collector is launched before processIntent so it is already suspended in first()
        // when the effect is emitted. If actions does not replay, starting it afterwards would
        // miss the effect. first() takes a single effect and ends the collection, so the list can
        // hold at most one.
        CoroutineScope(Dispatchers.Main.immediate).launch { effects.add(vm.actions.first()) }
        vm.processIntent(WebViewEvent.SetActionBarTitleEvent("라운드랩 부스"))
        // Drains the queued main-looper tasks under Robolectric so the emission and the
        // collector's resume finish before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(QuameBexEffect.SetActionBarTitleEffect("라운드랩 부스")), effects)
    }

    @Test
    fun metaInfoWithPartsMissingReadsAsEmpty() {
        // The JSON has only an id and a prize area holding one prize with no total amount; the
        // booth map, the stamp area and the welcome popup are absent.
        val info = Gson().fromJson("""{"id":"popup-1","prize_area":{"gacha_ticket_count":2,"prizes":[{"name":"립밤"}]}}""",
            QuameBexMetaInfoDto::class.java).toEntity()
        assertEquals("popup-1", info.id)
        assertEquals(2, info.prizeArea.gachaTicketCount)
        // A missing total amount text converts to an empty string rather than null.
        assertEquals(listOf("립밤" to ""), info.prizeArea.prizes.map { it.name to it.totalAmountText })
        assertEquals(emptyList<Any>(), info.boothMap.booths)
        assertEquals(0, info.stampArea.stampCount)
        assertNull(info.welcomeTicketPopup) // no popup to show
    }
}
