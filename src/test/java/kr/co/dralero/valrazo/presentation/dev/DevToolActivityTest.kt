/*
 * Goes from settings to the dev tool and drives its Compose content through semantics actions
 * instead of touches. nodes gathers the semantics nodes under every Compose root in the activity's
 * view tree. The test picks the text fields by their SetText action and the switch by its
 * ToggleableState. Each action is followed by idling, so recomposition and any started activity
 * are recorded before the assertions.
 */
package kr.co.dralero.valrazo.presentation.dev

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** Settings -> dev tool; a product id typed and sent opens that product, the switch is kept. */
@RunWith(RobolectricTestRunner::class)
class DevToolActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /**
         * Walks the view tree depth first and, for each view that is a RootForTest, adds its whole
         * unmerged semantics tree, so merged children still appear as separate nodes, in visiting
         * order.
         */
        fun nodes(activity: Activity): List<SemanticsNode> = mutableListOf<SemanticsNode>().also { out ->
            fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
            fun find(v: View) {
                if (v is RootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
                if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
            }
            find(activity.window.decorView)
        }
    }

    @Test
    fun settingsOpenDevToolWhichOpensAProduct() {
        val setting = AppStart.launch(activity = "kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity")
        setting.findViewById<View>(R.id.setting_dev_tool)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val open = app.nextStartedActivity
        assertEquals(DevToolActivity::class.java.name, open.component!!.className)
        // Builds the dev tool from the exact intent that settings started, so the screen under
        // test receives whatever extras settings put on it.
        val tool = org.robolectric.Robolectric.buildActivity(DevToolActivity::class.java, open).setup().get()
        AppStart.idle()
        val texts = AppStart.screenTexts(tool)
        assertTrue("$texts", listOf(AppStart.text(R.string.dev_tool_title), AppStart.text(R.string.dev_tool_product_detail), AppStart.text(R.string.dev_tool_overlay_log)).all { it in texts })

        // Text fields are the nodes offering SetText, in tree order; index 1 is the product id
        // field, as the comment below names them.
        val fields = nodes(tool).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        assertEquals(3, fields.size) // goods id, product id, encrypted product id
        // a product id that is not a number: nothing opens
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("12a"))
        AppStart.idle()
        // Invoking OnImeAction does what the keyboard's action key would, which is what sends the
        // typed id.
        fields[1].config[SemanticsActions.OnImeAction].action!!.invoke()
        AppStart.idle()
        // "12a" is not a number, so nothing was started and the queue is empty.
        assertNull(app.nextStartedActivity)
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("1234"))
        AppStart.idle()
        fields[1].config[SemanticsActions.OnImeAction].action!!.invoke()
        AppStart.idle()
        assertEquals("valrazo://product?id=1234", app.nextStartedActivity.dataString)

        // the product-detail switch is stored
        val switch = nodes(tool).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
        // Reads the flag back from the signed-in component's preferences, which shows that the
        // click was stored and not only drawn.
        assertTrue(devtool.GetProductDetailDevToolUseCase(start.SignIn.component().preferences()).execute())
    }
}
