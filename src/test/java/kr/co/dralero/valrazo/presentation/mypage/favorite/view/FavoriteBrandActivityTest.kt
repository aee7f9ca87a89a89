/*
 * Opens the favourite-brand screen through the MY tab's intent factory for two different members
 * and checks the listed brands and the edit-mode delete flow. open signs in through MyTab.open,
 * starts the screen, and idles twice so the list can load. The delete test first confirms with
 * nothing ticked and expects a toast. It then ticks one brand and confirms again, after which the
 * list shows its empty-state text.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart

/** The MY tab's favourite brands from the stand-in; edit mode deletes the ticked ones. */
@RunWith(RobolectricTestRunner::class)
class FavoriteBrandActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun open(email: String, password: String): FavoriteBrandActivity {
        val tab = MyTab.open(email, password)
        // The intent comes from the tab's own factory, using the tab's context.
        val screen = MyTab.start(tab.createFavoriteBrandIntent.createIntent(tab.requireContext()))
        AppStart.idle(); AppStart.idle()
        return screen as FavoriteBrandActivity
    }

    @Test
    fun favoriteBrandsFromTheMyTab() {
        val texts = AppStart.screenTexts(open("jiyoon@example.com", "valrazo123!"))
        assertTrue("$texts", listOf("즐겨찾는 브랜드", "라운드랩", "에스트라").all { it in texts })
        assertFalse("토리든" in texts)
    }

    @Test
    fun editModeDeletesTheTickedBrand() {
        val screen = open("minho@example.com", "minho2024")
        val root = screen.window.decorView
        assertTrue("토리든" in AppStart.screenTexts(screen))
        MyTab.viewWithText(root, "편집")!!.performClick(); AppStart.idle()
        // Taps the selected-delete button, presses the positive button of the latest dialog, then
        // idles three times so the deletion and the list refresh can complete.
        fun deleteTicked() {
            MyTab.viewWithText(root, "선택 삭제")!!.performClick(); AppStart.idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppStart.idle(); AppStart.idle(); AppStart.idle()
        }
        deleteTicked() // nothing ticked
        assertEquals("삭제할 브랜드를 선택해주세요", ShadowToast.getTextOfLatestToast())
        (MyTab.viewWithText(root, "토리든")!!.parent as View).performClick(); AppStart.idle()
        deleteTicked()
        val texts = AppStart.screenTexts(screen)
        assertFalse("$texts", "토리든" in texts)
        // Deleting this member's one listed brand leaves the empty-state message.
        assertTrue("$texts", "즐겨찾는 브랜드가 없어요." in texts)
    }
}
