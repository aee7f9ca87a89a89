package kr.co.dralero.valrazo.presentation.category.category_explore.view

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kr.co.dralero.valrazo.presentation.shopping.web.ShoppingWebBaseActivity
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView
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

/** Job 113's other entries: the product_explore link (second/third category) and the web page's goToProductExplore; a tab tap. */
@RunWith(RobolectricTestRunner::class)
class CategoryExploreEntriesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    // One test: in a test class's later tests the Compose screens here are not recomposed after their first frame.
    @Test
    fun productExploreLinkOpensTheThirdCategoryAndATabOpensItsPageAndTheCartPageOpensTheFirst() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(CategoryExploreActivity::class.java, "valrazo.link://product_explore?second_category=1&third_category=4")!!
        var texts = textsOnceShown(screen, "자작나무 수분 크림")
        assertTrue("$texts", listOf("스킨케어", "크림", "장벽크림", "아토베리어365 크림", "자작나무 수분 크림").all { it in texts })
        assertFalse("$texts", "1025 독도 토너" in texts)
        assertTrue(click(screen.window.decorView, "에센스/세럼"))
        texts = textsOnceShown(screen, "다이브인 저분자 히알루론산 세럼")
        assertTrue("$texts", "다이브인 저분자 히알루론산 세럼" in texts)

        // the cart page's goToProductExplore opens the first category
        val cart = AppStart.launch("valrazo.link://cart") as ShoppingWebBaseActivity
        val bridge = shadowOf(cart.getWebView()!!).getJavascriptInterface("valrazoInterface") as ValraZoUnNestedWebView.JavascriptBridge
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        bridge.goToProductExplore("1")
        AppStart.idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CategoryExploreActivity::class.java.name, intent.component!!.className)
        val first = Robolectric.buildActivity(CategoryExploreActivity::class.java, intent).setup().get()
        texts = textsOnceShown(first, "1025 독도 토너")
        assertTrue("$texts", listOf("스킨케어", "스킨/토너", "1025 독도 토너", "다이브인 토너").all { it in texts })
    }

    private fun textsOnceShown(screen: CategoryExploreActivity, text: String): List<String> {
        var texts = AppStart.screenTexts(screen)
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

    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        if (node.children.any { clickNode(it, text) }) return true
        val onClick = node.config.getOrNull(SemanticsActions.OnClick) ?: return false
        if ((listOf(node) + node.children).none { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }) return false
        onClick.action?.invoke()
        return true
    }
}
