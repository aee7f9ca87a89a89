/*
 * Drives the ranking detail screen against the local test server, which is started once per class.
 * After sign-in, a tap on the title opens the bottom sheet, and the sheet's theme list is read
 * from the sheet's own dialog window. Choosing a theme dismisses the sheet and replaces the
 * product list with that theme's products.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * The ranking detail's title opens RankingBottomSheet with the ranking themes (GET rankings); choosing one
 * closes the sheet and the detail shows that theme's list.
 */
@RunWith(RobolectricTestRunner::class)
class RankingBottomSheetTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Polls up to 30 times, idling the looper and forcing a layout of the sheet, until the text
     * appears. If it never appears, the last texts read are returned anyway so the caller's
     * assertion prints them.
     */
    private fun sheetTexts(sheet: View, text: String): List<String> {
        var texts = AppStart.viewTexts(sheet)
        repeat(30) { if (text !in texts) { AppStart.idle(); AppStart.layOut(sheet); texts = AppStart.viewTexts(sheet) } }
        return texts
    }

    @Test
    fun titleListsTheThemesAndAChoiceChangesTheList() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // valrazo.link://valrazo_rank?ranking_id=1: the detail of 스킨/토너 랭킹
        val screen = AppStart.launch("valrazo.link://valrazo_rank?ranking_id=1") as RankingDetailActivity
        var texts = AppStart.textsOnceLaidOut(screen, "다이브인 토너")
        assertTrue("$texts", "스킨/토너 랭킹" in texts && "1025 독도 토너" in texts)

        assertTrue(AppStart.tapText(screen.window.decorView, "스킨/토너 랭킹"))
        AppStart.idle()
        // The sheet is found by its tag; the cast fails if no sheet was added.
        val sheet = screen.supportFragmentManager.findFragmentByTag(RankingBottomSheet.TAG) as RankingBottomSheet
        // The sheet draws in its own dialog window, so its texts are not in the activity's decor
        // view.
        val sheetView = sheet.requireDialog().window!!.decorView
        val sheetTexts = sheetTexts(sheetView, "크림 랭킹")
        assertTrue("$sheetTexts", listOf("스킨/토너 랭킹", "크림 랭킹", "스킨케어 전체 랭킹").all { it in sheetTexts })

        assertTrue(AppStart.tapText(sheetView, "크림 랭킹"))
        AppStart.idle()
        // A null lookup confirms that the choice dismissed the sheet.
        assertNull(screen.supportFragmentManager.findFragmentByTag(RankingBottomSheet.TAG))
        texts = AppStart.textsOnceLaidOut(screen, "자작나무 수분 크림")
        assertTrue("$texts", listOf("크림 랭킹", "아토베리어365 크림", "자작나무 수분 크림").all { it in texts })
        // The earlier theme's products must be gone, not merely joined by the new ones.
        assertFalse("$texts", "1025 독도 토너" in texts || "다이브인 토너" in texts)
    }
}
