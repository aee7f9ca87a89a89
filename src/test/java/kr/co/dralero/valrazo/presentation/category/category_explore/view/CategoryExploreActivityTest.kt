package kr.co.dralero.valrazo.presentation.category.category_explore.view

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

/** Job 113: valrazo.link://category_explore opens the category's tabs, its attributes and products from the stand-in. */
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
        var texts = textsOnceShown(screen, "1025 독도 토너")
        // 스킨/토너 (2) is under 스킨케어: the parent in the top bar, its sub-categories as tabs, 2's attributes, only attribute 1's product
        assertTrue("$texts", listOf("스킨케어", "스킨/토너", "에센스/세럼", "크림", "닦토", "보습토너", "1025 독도 토너").all { it in texts })
        assertFalse("$texts", "다이브인 토너" in texts)
        // the selected attribute again clears it: both toners
        assertTrue(click(screen.window.decorView, "닦토"))
        texts = textsOnceShown(screen, "다이브인 토너")
        assertTrue("$texts", "1025 독도 토너" in texts && "다이브인 토너" in texts)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(click(screen.window.decorView, "다이브인 토너"))
        AppStart.idle()
        assertEquals("valrazo://product?id=6", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertTrue(click(screen.window.decorView, "[back]"))
        AppStart.idle()
        assertTrue(screen.isFinishing)
    }

    private fun textsOnceShown(screen: CategoryExploreActivity, text: String): List<String> {
        var texts = AppStart.screenTexts(screen)
        // Robolectric draws no frames, so the compose view is laid out again by hand as the data comes in
        repeat(30) {
            if (text !in texts) {
                relayout(screen.window.decorView)
                AppStart.idle()
                texts = AppStart.screenTexts(screen)
            }
        }
        return texts
    }

    private fun relayout(view: View) {
        if (view is RootForTest) view.requestLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) relayout(view.getChildAt(i))
    }

    private fun click(view: View, text: String): Boolean {
        if (view is RootForTest && clickNode(view.semanticsOwner.unmergedRootSemanticsNode, text)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
        return false
    }

    /** Taps the innermost clickable node that shows [text] (its own or a child's text, or "[description]"). */
    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        if (node.children.any { clickNode(it, text) }) return true
        val onClick = node.config.getOrNull(SemanticsActions.OnClick) ?: return false
        if ((listOf(node) + node.children).none { shows(it, text) }) return false
        onClick.action?.invoke()
        return true
    }

    private fun shows(node: SemanticsNode, text: String) =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.any { "[$it]" == text } == true
}
