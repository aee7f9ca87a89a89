/*
 * Walks the ingredient dictionary through a search, the quick-look popup and the folder dialog,
 * checking both the views and the server. A search for 글리세린 lists Glycerin, and tapping the first
 * result shows IngredientDetailPopup. Its favourite button opens FolderAddPopup, and choosing the
 * first folder closes that dialog, fills the star and makes the server report ingredient 2 as a
 * favourite. A second tap on the button clears the star and the server flag and shows the cancel
 * toast.
 */
package kr.co.dralero.valrazo.presentation.common.popup

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.api.ApiService
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.search.view.IngredientDictionaryActivity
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
import start.SignIn

/**
 * A dictionary result opens the ingredient's quick-look popup; its favourite button lists the member's
 * folders, a folder takes the ingredient in, and the button then takes it out of the favourites again.
 */
@RunWith(RobolectricTestRunner::class)
class IngredientDetailPopupTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun aResultOpensThePopupAndItsFolderAddTakesTheIngredientIn() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(activity = IngredientDictionaryActivity::class.java.name) as IngredientDictionaryActivity
        // Waiting for the empty-state hint ensures the screen has bound its views before any
        // input.
        AppStart.textsOnceShown(screen, "궁금한 성분을 검색해 보세요.")
        screen.findViewById<EditText>(R.id.ingre_dic_search_edit_text)!!.setText("글리세린")
        screen.findViewById<View>(R.id.ingre_dic_search_btn)!!.performClick()
        AppStart.textsOnceShown(screen, "Glycerin")

        val results = screen.findViewById<ListView>(R.id.ingre_dic_search_result)!!
        // performItemClick calls the list's item listener for position 0 directly, with no touch
        // event.
        results.performItemClick(results.getChildAt(0), 0, 0)
        repeat(10) { AppStart.idle() }
        // The quick look is a PopupWindow rather than a Dialog, so it is read through the
        // application shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as IngredientDetailPopup
        assertTrue(popup.isShowing)
        val texts = texts(popup.contentView)
        assertTrue("$texts", listOf("글리세린", "Glycerin", "☆ 관심 성분").all { it in texts })

        popup.binding.favoriteButton.performClick()
        repeat(10) { AppStart.idle() }
        // The folder chooser is a Dialog, so it is read through ShadowDialog instead.
        val folders = ShadowDialog.getLatestDialog() as FolderAddPopup
        val list = folders.binding.listView
        assertEquals("관심 성분", (list.adapter.getItem(0) as folder.FolderItem).folderName)
        // Position 0 is the 관심 성분 folder checked on the line above.
        list.performItemClick(list, 0, 0)
        repeat(10) { AppStart.idle() }
        assertFalse(folders.isShowing)
        assertEquals("★ 관심 성분", popup.binding.favoriteButton.text.toString())
        val api = SignIn.component().api(ApiService::class.java)
        // Blocking reads of ingredient 2's favourite state confirm the change reached the server,
        // not only the button text.
        assertTrue(api.getFavoriteIngredient(2).blockingGet().data!!.isFavorite)

        popup.binding.favoriteButton.performClick()
        repeat(10) { AppStart.idle() }
        assertEquals("☆ 관심 성분", popup.binding.favoriteButton.text.toString())
        assertFalse(api.getFavoriteIngredient(2).blockingGet().data!!.isFavorite)
        assertEquals(screen.getString(R.string.cancel_my_favorite), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Flattens a view tree into its TextView texts in depth-first order. Visibility is not
     * checked, so hidden views are included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
