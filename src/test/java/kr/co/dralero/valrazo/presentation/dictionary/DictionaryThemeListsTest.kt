package kr.co.dralero.valrazo.presentation.dictionary

import android.content.Intent
import android.widget.ListView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/**
 * Job 105: the dictionary's theme lists (no screen in the tree opens them; started by class): the 20 caution
 * ingredients, whose group row opens the group's list, and the allergy ingredients.
 */
@RunWith(RobolectricTestRunner::class)
class DictionaryThemeListsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theTwentyListAndItsGroupList() {
        val twenty = AppStart.launch(activity = DICContentTwentyActivity::class.java.name)
        var texts = AppStart.textsOnceShown(twenty, "향료")
        assertTrue("$texts", "20가지 주의 성분이 들어 있는지 확인해 보세요." in texts && "Fragrance" in texts)

        val list = twenty.findViewById<ListView>(R.id.list_view)!!
        list.performItemClick(list.getChildAt(0), 0, 0)
        val group = next()
        assertEquals(DICContentIngrListActivity::class.java.name, group.component!!.className)
        assertEquals("FRAGRANCE", group.getStringExtra("selectedGroupTag"))
        val groupList = Robolectric.buildActivity(DICContentIngrListActivity::class.java, group).setup().get()
        texts = AppStart.textsOnceShown(groupList, "Fragrance")
        assertTrue("$texts", "향료" in texts)
        assertEquals(1, groupList.findViewById<ListView>(R.id.list_view)!!.adapter.count)

        // without its two tags the group list loads nothing, as its code says
        val bare = AppStart.launch(activity = DICContentIngrListActivity::class.java.name)
        assertEquals(null, bare.findViewById<ListView>(R.id.list_view)!!.adapter)
    }

    @Test
    fun theAllergyList() {
        val allergy = AppStart.launch(activity = DICContentAllergyActivity::class.java.name)
        val texts = AppStart.textsOnceShown(allergy, "Fragrance")
        assertTrue("$texts", "향료" in texts)
    }

    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
