/*
 * Checks two rules without launching the screen: IntentFactory's Base64 query decoding, and
 * QuameBexViewModel's mapping from WebViewEvent intents to PopupStoreWebEvent screen events. The
 * view model is built on proxies from unused, so any call that reaches QuameBexApi or
 * UserRepository throws and fails the test. The events are collected into a list and compared in
 * order once the main looper has run.
 */
package kr.co.dralero.valrazo.presentation.quamebex.view

import android.os.Looper
import app.api.QuameBexApi
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.user.usecase.FetchNoticesUseCase
import kr.co.dralero.valrazo.presentation.quamebex.viewmodel.QuameBexViewModel
import model.PopupStoreShareData
import model.PopupStoreWebEvent
import nf.HomeQuameBexBannerUseCase
import nf.PrizesDrawUseCase
import nf.QuameBexMetaInfoUseCase
import nf.ShareMetaInfoUseCase
import nf.UpdateUserPropertyUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qi.WebViewEvent
import user.UserRepository

/** Rules of the booth web page: the booth page's query is Base64; its bridge's events become the page's screen events. */
@RunWith(RobolectricTestRunner::class)
class QuameBexWebRulesTest {
    /**
     * Builds a dynamic proxy for interface T whose every method throws
     * UnsupportedOperationException carrying the method's name. Proxy can only implement
     * interfaces, so T must be one.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T

    @Test
    fun queryParamsAreBase64() {
        val factory = QuameBexWebActivity.IntentFactory()
        assertEquals("a=1", factory.decodeQueryParams("YT0x"))
        // A null query decodes to an empty string, not to null.
        assertEquals("", factory.decodeQueryParams(null))
    }

    @Test
    fun bridgeEventsBecomeScreenEvents() {
        val api = unused<QuameBexApi>()
        val vm = QuameBexViewModel(QuameBexMetaInfoUseCase(api), FetchNoticesUseCase(unused<UserRepository>()), PrizesDrawUseCase(api),
            HomeQuameBexBannerUseCase(api), ShareMetaInfoUseCase(api), UpdateUserPropertyUseCase(api))
        val events = mutableListOf<PopupStoreWebEvent>()
        // Main.immediate starts the collector right away when already on the main thread, so it is
        // subscribed before the first dispatchIntent.
        CoroutineScope(Dispatchers.Main.immediate).launch { vm.viewEvent.collect { events.add(it) } }
        vm.dispatchIntent(WebViewEvent.SetActionBarTitleEvent("부스"))
        // With no url this ShareLink yields no event, which is why the expected list holds only
        // one Share.
        vm.dispatchIntent(WebViewEvent.ShareLink("""{"message":"no url"}""")) // no url: nothing to share
        // The absent message becomes null in PopupStoreShareData, while callbackId c is kept.
        vm.dispatchIntent(WebViewEvent.ShareLink("""{"url":"https://a.example","callbackId":"c"}"""))
        vm.dispatchIntent(WebViewEvent.DismissProgressEvent)
        // Running the main looper delivers the queued events before the list is compared.
        shadowOf(Looper.getMainLooper()).idle()
        // The list must match event for event and in order, so a missing, extra or reordered event
        // fails.
        assertEquals(listOf(PopupStoreWebEvent.SetTitle("부스"), PopupStoreWebEvent.Share(PopupStoreShareData("https://a.example", null, "c")),
            PopupStoreWebEvent.HideLoading), events)
    }
}
