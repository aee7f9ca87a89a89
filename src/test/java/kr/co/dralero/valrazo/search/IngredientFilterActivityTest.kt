/*
 * Tests IngredientFilterActivity opened with folderId and folderName extras, built through
 * Robolectric. When signed in, a folder's ingredients are listed, and picking a row enables and
 * relabels the apply button. Applying then fills the screen's ingredientFilterStore and returns
 * RESULT_OK. When signed out, the screen starts EntranceActivity and finishes.
 */
package kr.co.dralero.valrazo.search

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ListView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * The ingredient filter opened as FolderSelectPopup opens it (folderId, folderName): a favourite folder's
 * or the allergy ingredients, the tapped ones loaded into the filter's store; signed out, it opens the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class IngredientFilterActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * setup() drives the activity through to resumed, so its start-up work, including the
     * signed-out redirect, has run by the time it returns.
     */
    private fun open(folderId: Int, folderName: String): IngredientFilterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), IngredientFilterActivity::class.java)
            .putExtra("folderId", folderId).putExtra("folderName", folderName)
        return Robolectric.buildActivity(IngredientFilterActivity::class.java, intent).setup().get()
    }

    @Test
    fun aFoldersPickedIngredientsGoIntoTheFilter() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // jiyoon's folder 1 (관심 성분) holds 나이아신아마이드 and 판테놀
        val screen = open(1, "관심 성분")
        val texts = AppStart.textsOnceShown(screen, "판테놀")
        assertTrue("$texts", "관심 성분" in texts && "나이아신아마이드" in texts)
        val apply = screen.requireViewById<Button>(R.id.ingredient_filter_apply)
        // Nothing is picked yet, so the apply button starts disabled.
        assertFalse(apply.isEnabled)
        val list = screen.requireViewById<ListView>(R.id.list_view)
        // Clicking row 1 picks one ingredient, the one the store assertion below expects, and the
        // button label counts it.
        list.performItemClick(list.getChildAt(1), 1, 0)
        assertEquals("성분 1개 불러오기", apply.text.toString())
        apply.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("판테놀"), screen.ingredientFilterStore.ingredients.map { it.korean })

        // Folder id -2 loads the allergy ingredients instead of a favourite folder; the test only
        // checks that its texts appear.
        val allergy = open(-2, "알레르기 성분")
        assertTrue(AppStart.textsOnceShown(allergy, "향료").isNotEmpty())
    }

    @Test
    fun signedOutItOpensTheSignIn() {
        val screen = open(1, "관심 성분")
        assertEquals(EntranceActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }
}
