/*
 * Checks the ad-event winner view model with proxied dependencies. Every QuameBexApi call returns
 * a prepared Single holding either a winner content or an HTTP error. The loaded helper runs
 * applyForEvent and waits until a status label or an error state appears. The mission tests vary
 * only the mission's start, end and completion flag, then read the label, the period flag and the
 * published mission link. The error test maps HTTP status and body code to the error kind.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import ad.event.dto.AdEventWinnerContent
import ad.event.dto.AdEventWinnerContent.Mission
import ad.event.dto.Creative
import ad.event.dto.Prize
import ad.event.dto.PrizeType
import android.os.Looper
import app.api.QuameBexApi
import base.BaseViewModel
import java.lang.reflect.Proxy
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.event.data.EventRepository
import kr.co.dralero.valrazo.presentation.util.StringLoader
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kr.co.dralero.valrazo.R
import retrofit2.HttpException
import retrofit2.Response
import ua.ApplyResponse
import user.UserRepository
import io.reactivex.rxjava3.core.Single

/** The rules the ad-event winner page rests on: the mission button's label and period, and the error kinds of the winner page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventWinnerViewModelTest {

    /**
     * This makes a dynamic proxy for interface T, with each call answered by the lambda from the
     * method name and arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    private fun loaded(answer: Single<ApplyResponse<AdEventWinnerContent>>): EventWinnerViewModel {
        // The mission-date string is the pattern "yyyy.MM.dd" itself, so a future mission's label
        // is its start date formatted with that pattern.
        val strings = proxy<StringLoader> { _, args ->
            when (args?.get(0)) {
                R.string.adeventwinner_missiondate -> "yyyy.MM.dd"
                R.string.adeventwinner_endevent -> "ended"
                R.string.adeventwinner_resubitmission -> "resubmit"
                R.string.adeventwinner_gomission -> "go"
                else -> null
            }
        }
        // The QuameBexApi proxy ignores the method and always returns the given Single. The other
        // API and the user repository answer null to every call.
        val vm = EventWinnerViewModel(EventRepository(proxy<QuameBexApi> { _, _ -> answer }, proxy<app.api.ApiService> { _, _ -> null }), strings,
            GetSignedInUserUseCase(proxy<UserRepository> { _, _ -> null }))
        // These empty observers keep both LiveData values active, so they update while the test
        // reads them.
        vm.statusLabel.observeForever {}
        vm.inPeriod.observeForever {}
        // adId is set before applyForEvent.
        vm.adId = 1
        vm.applyForEvent()
        // The wait gives up after 10 seconds, idling the main looper every 20 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.statusLabel.value == null && vm.errorStateLive.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle()
        }
        return vm
    }

    private fun winner(start: String, end: String, completed: Boolean) = Single.just(ApplyResponse(null, null, AdEventWinnerContent(
        1, 101, Creative(1, ""), emptyList(), Prize("P1001", "세럼", "", PrizeType.ORIGINAL, "1개"), emptyList(),
        AdEventWinnerContent.ShippingAddressInfo("김지윤", "010", "서울"), emptyList(), null,
        AdEventWinnerContent.PrizeCheckPoint("", emptyList(), emptyList()), AdEventWinnerContent.WinnerNotice("", emptyList()),
        Mission(start, end, "valrazo://mission", completed), 1), null))

    /**
     * The error body carries the code that the view model reads to tell the cases apart.
     */
    private fun failure(http: Int, code: Int) = Single.error<ApplyResponse<AdEventWinnerContent>>(HttpException(Response.error<Any>(http,
        """{"error":{"code":$code,"message":"x"}}""".toResponseBody(null))))

    @Test
    fun missionLabelFollowsThePeriodAndCompletion() {
        // A mission running from 2020 to 2099 that is not yet completed shows "go" and counts as
        // in period. Publishing then posts its mission link.
        val open = loaded(winner("2020-01-01T00:00:00", "2099-12-31T23:59:59", false))
        assertEquals("go", open.statusLabel.value)
        assertEquals(true, open.inPeriod.value)
        open.publishMissionId()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("valrazo://mission", open.missionId.value)

        // The same period with the mission completed shows "resubmit".
        assertEquals("resubmit", loaded(winner("2020-01-01T00:00:00", "2099-12-31T23:59:59", true)).statusLabel.value)
        // A start of 2098-01-02T10:00:00 is still ahead, so the label is that date formatted as
        // "2098.01.02".
        assertEquals("2098.01.02", loaded(winner("2098-01-02T10:00:00", "2099-12-31T23:59:59", false)).statusLabel.value)

        // A period that ended in 2021 shows "ended" even though the mission is completed, and
        // publishMissionId leaves missionId null.
        val ended = loaded(winner("2020-01-01T00:00:00", "2021-01-01T00:00:00", true))
        assertEquals("ended", ended.statusLabel.value)
        ended.publishMissionId()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ended.missionId.value)
    }

    @Test
    fun conflictCodesMeanAlreadyAppliedOtherErrorsAreGeneric() {
        // Only 409 together with code 70001 gives DuplicateApplyEvent. 409 with any other code,
        // and a 404, give the generic ErrorState.
        assertTrue(loaded(failure(409, 70001)).errorStateLive.value?.data is EventWinnerViewModel.DuplicateApplyEvent)
        assertTrue(loaded(failure(409, 12345)).errorStateLive.value?.data is BaseViewModel.ErrorState)
        assertTrue(loaded(failure(404, 40400)).errorStateLive.value?.data is BaseViewModel.ErrorState)
    }
}
