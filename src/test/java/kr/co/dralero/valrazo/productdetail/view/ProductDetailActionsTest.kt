/*
 * Drives the product screen's clickable Compose nodes under Robolectric. After signing in and
 * opening product P1001, the test finds nodes by their text or icon description, calls their click
 * actions directly and checks which activity each one starts, or that the screen finishes. The
 * node search walks every Compose root in the window's view tree, so it also reaches composables
 * hosted inside nested views. Each click is followed by AppStart.idle() so queued work runs before
 * the recorded activity starts are read.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

/** The actions on the product screen of P1001: the brand name opens the brand page, the cart icon the cart, back closes. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailActionsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Collects nodes depth-first from the unmerged semantics tree. Text and descriptions therefore
     * stay on child nodes instead of merging into the clickable parent, which is why clickable
     * checks a node together with its direct children.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> = mutableListOf<SemanticsNode>().also { out ->
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        fun find(v: View) {
            // A view can be both a Compose root and a ViewGroup, so both checks run instead of an
            // else branch.
            if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(activity.window.decorView)
    }

    /** The clickable node showing [text] or holding an icon described as [text]. */
    private fun clickable(activity: Activity, text: String): SemanticsNode = nodes(activity).first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && (listOf(node) + node.children).any {
            // Text must equal one of the node's text values exactly, while the description list
            // only has to contain the string. A match deeper than one child level is not found,
            // and first throws NoSuchElementException when no node matches.
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true ||
                it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
        }
    }

    @Test
    fun brandCartAndBackActOnTheProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "라운드랩")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drops the activity starts recorded while the screen loaded, so nextStartedActivity below
        // returns the one the click starts.
        app.clearNextStartedActivities()

        // Calls the node's click lambda directly instead of dispatching a touch; the !! fails the
        // test if the action carries no lambda.
        clickable(screen, "라운드랩").config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
        val brand = app.nextStartedActivity
        assertTrue("$brand", brand.component!!.className.endsWith("BrandActivity"))

        clickable(screen, "cart").config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
        // The cart is recognised by the intent's data string, not by its activity class.
        assertEquals("valrazo://cart", app.nextStartedActivity.dataString)

        clickable(screen, "back").config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
        // Back starts nothing and only finishes the screen.
        assertTrue(screen.isFinishing)
    }
}
