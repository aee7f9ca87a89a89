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
 * The dictionary's theme lists (started by class; the entrance rows that open them are DictionaryEntranceThemesTest's): the 20 caution
 * ingredients, whose group row opens the group's list, the allergy, cosmedical, skin-type and EWG ingredients.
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

    @Test
    fun theCosmedicalSkinTypeAndEwgLists() {
        val cosmedical = AppStart.launch(activity = DICContentCosmedicalActivity::class.java.name)
        val texts = AppStart.textsOnceShown(cosmedical, "나이아신아마이드")
        assertTrue("$texts", "기능성 성분" in texts && "Niacinamide" in texts)
        // the stand-in holds no skin-type or EWG group: both lists load empty under their titles
        for ((screen, title) in listOf(DICContentSkinTypeActivity::class.java to "피부타입별 성분", DICContentEWGActivity::class.java to "EWG 등급별 성분")) {
            val list = AppStart.launch(activity = screen.name)
            assertTrue(title in AppStart.textsOnceShown(list, title))
            AppStart.idle()
            assertEquals(0, list.findViewById<ListView>(R.id.list_view)!!.adapter.count)
        }
    }

    private fun next(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
