/*
 * Drives the favourite-ingredient screen end to end under Robolectric, against a server started
 * once for the class. The screen is opened through the MY tab's intent factory, and the first
 * folder is tapped to show its ingredients. Edit mode's delete is then tried twice: first with
 * nothing ticked, then with the first row ticked. deleteTicked keeps the order every delete needs:
 * press the delete label, idle, confirm the latest AlertDialog, then idle twice before the screen
 * is read. The test ends by adding ingredient 3 back to folder 1 through the API, undoing the
 * delete on the server.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ingredient.IngredientRequest
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The MY tab's favourite ingredients: the folders, a folder's ingredients, deleting the ticked ones. */
@RunWith(RobolectricTestRunner::class)
class FavoriteIngredientActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun deleteTicked(root: android.view.View) {
        // The dialog only exists after this click has been processed, so the idle must come before
        // getLatestDialog.
        MyTab.viewWithText(root, "선택 삭제")!!.performClick(); AppStart.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle(); AppStart.idle()
    }

    @Test
    fun favoriteIngredientsFromTheMyTab() {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.createFavoriteIngredientIntent.createIntent(tab.requireContext()))
        AppStart.idle()
        val root = screen.window.decorView
        assertTrue(listOf("즐겨찾는 성분", "관심 성분").all { it in AppStart.screenTexts(screen) })

        val folders = root.findViewById<ListView>(R.id.folder_list)!!
        // performItemClick needs the row view, its position and its adapter id, the same values a
        // real touch would pass.
        folders.performItemClick(folders.getChildAt(0), 0, folders.adapter.getItemId(0)); AppStart.idle(); AppStart.idle()
        val title = root.findViewById<TextView>(R.id.folder_leaf_title)!!
        // The number in brackets is the folder's ingredient count.
        assertEquals("관심 성분 (2)", title.text.toString())
        assertTrue(listOf("나이아신아마이드", "판테놀").all { it in AppStart.screenTexts(screen) })

        MyTab.viewWithText(root, "편집")!!.performClick(); AppStart.idle()
        // With no row ticked, confirming shows a toast and deletes nothing.
        deleteTicked(root) // nothing ticked
        assertEquals(screen.getString(R.string.no_selected_ingredient_favorite), ShadowToast.getTextOfLatestToast())
        val list = root.findViewById<ListView>(R.id.folder_leaf_list)!!
        // Ticks the first row. The asserts below show the title falling from 2 to 1 while 판테놀
        // stays on screen.
        list.getChildAt(0).findViewById<CheckBox>(R.id.ingredient_check)!!.performClick()
        deleteTicked(root)
        assertEquals("관심 성분 (1)", title.text.toString())
        assertTrue("판테놀" in AppStart.screenTexts(screen))
        // The 편집 label is found again after the delete.
        assertTrue(MyTab.viewWithText(root, "편집") != null)

        // the stand-in as it was
        runBlocking { SignIn.component().api(app.api.ApiService::class.java).addIngredientsToFolder(1, IngredientRequest(listOf(3))) }
    }
}
