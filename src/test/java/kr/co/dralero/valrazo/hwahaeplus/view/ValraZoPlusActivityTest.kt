/*
 * Signs in a member and launches the ValraZo+ list through its deep link with an editor or theme
 * query, then checks which content titles appear. Tapping the first card must start
 * ValraZoPlusContentActivity with the newest content's id. A theme with no contents shows the
 * empty-state text.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The link valrazo://hwahaeplus opens the ValraZo+ list of the collection asked for; a card opens its content. */
@RunWith(RobolectricTestRunner::class)
class ValraZoPlusActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once for the class, before any launch.
            AppStart.startServer()
        }
    }

    @Test
    fun editorListOpensItsContents() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://hwahaeplus?editor=1")
        assertTrue("$screen", screen is ValraZoPlusActivity)
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", "나이아신아마이드 제대로 알기" in texts && "건성 피부를 위한 겨울 보습 루틴" in texts)
        // This negative check is what proves the list is limited to editor 1.
        assertFalse("$texts", "틴트 오래 가게 바르는 법" in texts) // editor 2's
        val list = screen.findViewById<RecyclerView>(R.id.valrazo_plus_list)!!
        // Position 0 must already be bound, so the list has to be laid out by the time launch
        // returns.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The card's start is recorded on the application's shadow and read from there.
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusContentActivity", open.component!!.className)
        // The first card carries id 3 because contents come newest first. The default of 0 would
        // show up if the extra were missing.
        assertEquals(3, open.getIntExtra("content_id", 0)) // the newest first
    }

    @Test
    fun themeListAndAnUnknownTheme() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val theme = AppStart.launch("valrazo.link://hwahaeplus?theme=2")
        // Only titles with these two prefixes are kept, so other text on the screen does not
        // affect the check. Theme 2 yields exactly one title.
        assertEquals(listOf("틴트 오래 가게 바르는 법"), AppStart.screenTexts(theme).filter { it.startsWith("틴트") || it.startsWith("건성") })
        val none = AppStart.launch("valrazo.link://hwahaeplus?theme=99")
        // Theme 99 has no contents, so the empty-state text is shown in place of cards.
        assertTrue(AppStart.screenTexts(none).contains("아직 콘텐츠가 없어요"))
    }
}
