/*
 * A Robolectric test opens the recently viewed products screen from the MY tab's intent and checks
 * the list, opening a product, and deleting through edit mode, against a server started once for
 * the class. Deletion also reaches the server, which the test confirms by starting a fresh screen
 * from the same intent and counting its rows.
 */
package kr.co.dralero.valrazo.search.view

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart

/** The MY tab's "more" of recently viewed products lists them newest first; a row opens the product; edit deletes the checked ones. */
@RunWith(RobolectricTestRunner::class)
class ProductHistoryActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun recentlyViewedFromTheMyTab() {
        val my = MyTab.open()
        // The cast fails the test if the intent starts any other screen.
        val screen = MyTab.start(my.createProductHistoryIntent.createIntent(my.requireContext())) as ProductHistoryActivity
        var texts = AppStart.screenTexts(screen)
        // jiyoon's history in data.json: products 3 then 1
        assertTrue("$texts", listOf("지윤 님이 최근 본 제품", "에스트라", "아토베리어365 크림", "라운드랩", "1025 독도 토너").all { it in texts })
        // Newest first is checked by position: the newer product must have the smaller index among
        // the screen texts.
        assertTrue("$texts", texts.indexOf("아토베리어365 크림") < texts.indexOf("1025 독도 토너"))

        val list = screen.findViewById<ListView>(R.id.product_history_list)!!
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.performItemClick(list.getChildAt(0), 0, 0)
        // Row 0 opens its product through a deep link carrying the product code, here P1003 for
        // the first-listed product, rather than through a named activity class.
        assertEquals("valrazo://product?name=P1003", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // edit: deleting with nothing checked only says so; then check the first row, delete the selection, confirm
        MyTab.viewWithText(screen.window.decorView, "편집")!!.performClick()
        // Pressing delete with nothing checked still shows the confirm dialog; only after its
        // positive button does the screen say nothing was selected, and both rows stay.
        MyTab.viewWithText(screen.window.decorView, "선택 삭제")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("삭제할 제품을 선택해주세요", ShadowToast.getTextOfLatestToast())
        assertEquals(2, list.adapter.count)
        // Checking the box on row 0 marks the newest product for deletion.
        list.getChildAt(0).findViewById<CheckBox>(R.id.favorite_product_check)!!.performClick()
        MyTab.viewWithText(screen.window.decorView, "선택 삭제")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(); AppStart.idle()
        texts = AppStart.screenTexts(screen)
        assertFalse("$texts", "아토베리어365 크림" in texts)
        // The remaining row and the edit label stay, so a partial delete keeps the list screen and
        // does not fall back to an empty state.
        assertTrue("$texts", "1025 독도 토너" in texts && "편집" in texts)

        // the server's list changed too: a fresh screen shows one product
        val again = MyTab.start(my.createProductHistoryIntent.createIntent(my.requireContext()))
        assertEquals(1, again.findViewById<ListView>(R.id.product_history_list)!!.adapter.count)
    }
}
