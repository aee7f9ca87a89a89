/*
 * Renders HDSChip in a bare ComponentActivity, then finds the text semantics node to see which
 * characters carry the highlight colour. Using a plain Application keeps the app's own start-up
 * out of the run.
 */
package kr.co.valrazo.designsystem.component.buttons.chip

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.color.ColorRoles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppStart

/** The chip of the design system, in its simple form (text, icons, highlight, style, size, state). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HDSChipTest {

    @Test
    fun highlightTextIsDrawnInTheHighlightColour() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HDSChip(chipText = "스킨케어 NEW", highlightText = "NEW") }
        AppStart.idle()
        // semanticNodes lays the Compose views out first, so the node is present after idle; first
        // throws if no node shows the whole chip text.
        val text = AppStart.semanticNodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.first { it.text == "스킨케어 NEW" }
        // Each span style with the highlight colour is turned back into the substring it covers;
        // for "스킨케어 NEW" that must be exactly the last three characters.
        val highlighted = text.spanStyles.filter { it.item.color == ColorRoles.highlightText }.map { text.text.substring(it.start, it.end) }
        assertEquals(listOf("NEW"), highlighted)
    }
}
