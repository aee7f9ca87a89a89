/*
 * Shows ReviewRequestDialog in a bare ComponentActivity while a state flag is true, with callbacks
 * that record their names. Texts are read from the semantics tree in the latest platform dialog's
 * window. The dismiss callback clears the flag, which takes the dialog out of composition. Tapping
 * the write-review button must record ok and then dismiss, in that order.
 */
package kr.co.dralero.valrazo.search.view.compose

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.AppStart

/** The review request (its host, the search result's "All" tab, is not in the build yet): the dialog asks for a review; its buttons call back and close it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReviewRequestDialogTest {

    @Test
    fun buttonsCallBack() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // Compose state, so clearing it in onDismiss recomposes the content without the dialog.
        val shown = mutableStateOf(true)
        activity.setContent {
            if (shown.value) ReviewRequestDialog(
                onClickOk = { calls += "ok" },
                onClickCancel = { calls += "cancel" },
                onDismiss = { calls += "dismiss"; shown.value = false },
            )
        }
        AppStart.idle()
        // The dialog draws in its own window, so its decor view is searched and not the
        // activity's.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val texts = mutableListOf<String>().also { collect(root, it, null) }
        val context = activity.applicationContext
        val ok = context.getString(kr.co.dralero.valrazo.R.string.write_review)
        assertTrue("$texts", listOf(context.getString(kr.co.dralero.valrazo.R.string.review_request_dialog_content), ok,
            context.getString(kr.co.dralero.valrazo.R.string.review_request_dialog_cancel)).all { it in texts })

        // The same walk with a throwaway list: only the click argument matters here.
        collect(root, mutableListOf(), ok)   // taps the write-review button
        AppStart.idle()
        // The order shows the ok callback runs before the dismiss callback.
        assertEquals(listOf("ok", "dismiss"), calls)
    }

    /** Texts of the views and compose nodes under [view]; with [click], taps the node showing that text. */
    private fun collect(view: View, out: MutableList<String>, click: String?) {
        // Only Compose roots expose a semantics owner. Plain view groups are just descended into.
        if (view is RootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode, out, click)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out, click)
    }

    private fun walk(node: SemanticsNode, out: MutableList<String>, click: String?) {
        val texts = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
        out += texts
        // A matching text node may not carry the click action itself, so the walk climbs to the
        // nearest node, itself or an ancestor, that has OnClick, and invokes it directly without a
        // touch event.
        if (click != null && click in texts) {
            var n: SemanticsNode? = node
            while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
            n?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        }
        // Walking continues after a click, so the output list still receives every node's text.
        node.children.forEach { walk(it, out, click) }
    }
}
