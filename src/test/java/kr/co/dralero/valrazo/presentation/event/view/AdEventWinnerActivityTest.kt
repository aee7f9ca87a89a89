/*
 * Checks the ad-event winner screen opened from its deep link. A signed-in user following the link
 * for ad 1 lands on AdEventWinnerActivity, which shows the congratulation, prize, recipient,
 * phone, address and shipping state. Ad 999 lands on the same activity but shows the data-receive
 * failure dialog instead.
 */
package kr.co.dralero.valrazo.presentation.event.view

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/** The ad-event winner page, started from its link against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdEventWinnerActivityTest {
    companion object {
        /**
         * JUnit runs this once before any test in the class, so both tests share one started
         * server.
         */
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun winnerLinkShowsThePrizeAndTheShippingAddress() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // The activity class is checked first, so a failed lookup that leaves the user on another
        // screen fails here and not on the text checks.
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_winner?ad=1")
        assertEquals(AdEventWinnerActivity::class.java, screen.javaClass)
        val texts = AppStart.screenTexts(screen)
        // Every label must be present somewhere on the screen, in any order. The assertion message
        // lists all texts found, to show what was there instead.
        listOf("당첨을 축하해요!", "다이브인 세럼 50ml", "김지윤", "010-1234-5678", "서울특별시 강남구 테헤란로 1 101호", "아직 배송 전이에요.")
            .forEach { assertTrue("$it in $texts", it in texts) }
    }

    @Test
    fun unknownAdShowsTheReceiveFailure() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_ad_event_winner?ad=999")
        assertEquals(AdEventWinnerActivity::class.java, screen.javaClass)
        // getLatestAlertDialog returns the most recent alert dialog Robolectric recorded, so this
        // holds only if no other alert opens after the failure dialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(kr.co.dralero.valrazo.R.string.data_receive_fail), org.robolectric.Shadows.shadowOf(dialog).message.toString())
    }
}
