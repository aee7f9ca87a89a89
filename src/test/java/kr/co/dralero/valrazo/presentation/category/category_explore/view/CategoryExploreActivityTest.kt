package kr.co.dralero.valrazo.presentation.category.category_explore.view

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The link valrazo.link://category_explore opens the category's tabs, its attributes and products from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CategoryExploreActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun linkShowsTheSubCategoryWithItsAttributeAndProducts() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(CategoryExploreActivity::class.java, "valrazo.link://category_explore?category_id=2&product_attribute_id=1")
        assertNotNull(screen); screen!!
        var texts = AppStart.textsOnceLaidOut(screen, "1025 독도 토너")
        // 스킨/토너 (2) is under 스킨케어: the parent in the top bar, its sub-categories as tabs, 2's attributes, only attribute 1's product
        assertTrue("$texts", listOf("스킨케어", "스킨/토너", "에센스/세럼", "크림", "닦토", "보습토너", "1025 독도 토너").all { it in texts })
        assertFalse("$texts", "다이브인 토너" in texts)
        // the selected attribute again clears it: both toners
        assertTrue(AppStart.tapText(screen.window.decorView, "닦토"))
        texts = AppStart.textsOnceLaidOut(screen, "다이브인 토너")
        assertTrue("$texts", "1025 독도 토너" in texts && "다이브인 토너" in texts)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "다이브인 토너"))
        AppStart.idle()
        assertEquals("valrazo://product?id=6", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertTrue(AppStart.tapText(screen.window.decorView, "[back]"))
        AppStart.idle()
        assertTrue(screen.isFinishing)
    }
}
