package kr.co.dralero.valrazo.presentation.home.view

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** Job 3: the "home-suggestion" shelf of the home feed shows the stand-in's inventory; an item opens its product. */
@RunWith(RobolectricTestRunner::class)
class HomeNowPopularProductFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun shelfShowsTheInventoryAndAnItemOpensItsProduct() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_home_suggestion" to true))
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        screen.supportFragmentManager.beginTransaction()
            .add(R.id.main_container, HomeNowPopularProductFragment(), "shelf").commitNow()
        AppStart.idle(); AppStart.idle()
        val texts = AppStart.screenTexts(screen)
        // recommendation_inventories "home-suggestion" of data.json: its title and products 5 and 6
        assertTrue("$texts", "이런 제품은 어때요?" in texts && "자작나무 수분 크림" in texts && "다이브인 토너" in texts)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(click(screen.window.decorView, "자작나무 수분 크림"))
        AppStart.idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("valrazo://product?id=5", opened.dataString)
    }

    /** Clicks the clickable node that holds [text]. */
    private fun click(view: View, text: String): Boolean {
        if (view is RootForTest && clickNode(view.semanticsOwner.unmergedRootSemanticsNode, text)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
        return false
    }

    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        val onClick = node.config.getOrNull(SemanticsActions.OnClick)
        if (onClick != null && node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }) {
            onClick.action?.invoke()
            return true
        }
        return node.children.any { clickNode(it, text) }
    }
}
