package kr.co.dralero.valrazo.presentation.make_up.giveaway

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * The link valrazo.link://makeup_giveaway?event_id= opens the makeup giveaway; 응모하기 records the member's entry
 * (makeup/giveaway-records); a second entry to the same event is not recorded again.
 */
@RunWith(RobolectricTestRunner::class)
class MakeupGiveawayActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun entries(eventId: Int) = AppStart.store().where("giveaway_records") { it.get("event_id").asInt == eventId }

    @Test
    fun giveawayLinkRecordsTheEntryOnceAndSaysSoTheSecondTime() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        AppStart.store().removeWhere("giveaway_records") { it.get("event_id").asInt == 7 }
        val screen = AppStart.launch("valrazo.link://makeup_giveaway?event_id=7")
        assertTrue("$screen", screen is MakeupGiveawayActivity)
        val texts = AppStart.textsOnceLaidOut(screen, "응모하기")
        assertTrue("$texts", listOf("메이크업 선물 응모", "응모하기").all { it in texts })
        assertTrue(AppStart.tapText(screen.window.decorView, "응모하기"))
        assertTrue("${AppStart.screenTexts(screen)}", "응모가 완료되었어요" in AppStart.textsOnceLaidOut(screen, "응모가 완료되었어요"))
        assertEquals(1, entries(7).size)

        // the same event again: the stand-in keeps the one entry and the screen says it was entered before
        val again = AppStart.launch("valrazo.link://makeup_giveaway?event_id=7")
        AppStart.textsOnceLaidOut(again, "응모하기")
        assertTrue(AppStart.tapText(again.window.decorView, "응모하기"))
        assertTrue("${AppStart.screenTexts(again)}", "이미 응모한 이벤트예요" in AppStart.textsOnceLaidOut(again, "이미 응모한 이벤트예요"))
        assertEquals(1, entries(7).size)
    }
}
