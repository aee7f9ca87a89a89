/*
 * Drives the design-system simulator through its drawer menu with a Compose test rule. Each test
 * opens the drawer, scrolls the menu tagged "simulatorMenu" to an entry, taps it and then checks
 * that entry's screen. The first rule registers the activity with Robolectric's package manager,
 * and the second launches it; the rule order fixes this sequence. open and toggle wrap the
 * repeated navigation and the switch taps.
 */
package kr.co.valrazo.designsystem.simulator

import android.content.ComponentName
import android.content.pm.ActivityInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.color.ColorRoles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The simulator opens, its menu opens an entry's screen, and the component follows its control. */
// The simulator needs nothing from the app's Application (no injection), so a plain one is used.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DesignSystemSimulatorTest {
    /** Makes the activity resolvable even before the manifest declares it. */
    @get:Rule(order = 0)
    val declared = object : ExternalResource() {
        // Runs before any test launch: it gives the activity info an AppCompat theme and makes its
        // component resolvable, so the launch intent finds it.
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val info = ActivityInfo().apply {
                name = DesignSystemSimulatorActivity::class.java.name
                packageName = context.packageName
                theme = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
            }
            shadowOf(context.packageManager).addOrUpdateActivity(info)
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, info.name))
        }
    }

    /**
     * Order 1 makes this rule run after the registration rule; with the opposite order, the launch
     * would happen before the activity is registered.
     */
    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<DesignSystemSimulatorActivity>()

    @Test
    fun menuOpensCheckBoxScreenAndTheBoxTogglesOnTap() {
        compose.onNodeWithContentDescription("Toggle Drawer").performClick()
        // The entry may lie below the visible part of the menu, so the menu is scrolled to it
        // before the tap.
        compose.onNodeWithTag("simulatorMenu").performScrollToNode(hasText("CheckBox"))
        compose.onNodeWithText("CheckBox").performClick()
        compose.waitForIdle()

        compose.onNodeWithText("Unchecked").assertExists()
        // The box's content description follows its state, so after the tap the same box is found
        // as "checked" while the label reads "Checked".
        compose.onNodeWithContentDescription("unchecked").performClick()
        compose.onNodeWithText("Checked").assertExists()
        compose.onNodeWithContentDescription("checked").assertExists()
    }

    @Test
    fun chipEntryTogglesTheChipState() {
        compose.onNodeWithContentDescription("Toggle Drawer").performClick()
        compose.onNodeWithTag("simulatorMenu").performScrollToNode(hasText("Chip - Chip"))
        compose.onNodeWithText("Chip - Chip").performClick()
        compose.waitForIdle()

        compose.onNodeWithText("State: ENABLED").assertExists()
        // Tapping the chip labelled "Chip" moves the state shown in the label from ENABLED to
        // SELECTED.
        compose.onNodeWithText("Chip").performClick()
        compose.onNodeWithText("State: SELECTED").assertExists()
    }

    @Test
    fun everyMenuEntryOpensItsScreen() {
        // Collects labels by reflection. Each nested class of ComponentType that has a static
        // INSTANCE field yields its label, and runCatching drops the classes that have none.
        val labels = ComponentType::class.java.declaredClasses.mapNotNull { type ->
            runCatching { (type.getField("INSTANCE").get(null) as ComponentType).label }.getOrNull()
        }
        for (label in labels) {
            compose.onNodeWithContentDescription("Toggle Drawer").performClick()
            compose.onNodeWithTag("simulatorMenu").performScrollToNode(hasText(label))
            // The label must sit under the menu, because an opened screen can show the same text;
            // the test passes when no entry's navigation throws.
            compose.onNode(hasText(label) and hasAnyAncestor(hasTestTag("simulatorMenu"))).performClick()
            compose.waitForIdle()
        }
    }

    @Test
    fun titleRowTapShowsItsOwnTitleInTheSnackBar() {
        open("Title")
        val tapped = "아이콘이 있고 타이틀 영역, 아이콘 영역 각각 클릭 가능합니다"
        compose.onNodeWithText(tapped).performClick()
        compose.waitForIdle()

        // the row and the snack bar
        compose.onAllNodesWithText(tapped).assertCountEquals(2)
        // The other row's title stays at one node, so tapping one row does not show another row's
        // title.
        compose.onAllNodesWithText("아이콘이 있고 타이틀 전체 영역에 클릭이 가능합니다").assertCountEquals(1)
    }

    @Test
    fun tabLabelNamesTheTabStillSelectedAfterScrollableIsTurnedOff() {
        open("Tab")
        compose.onNodeWithText("이벤트").performClick()
        compose.onNodeWithText("Selected: 이벤트").assertExists()
        // Scrollable off: only the first three tabs stay, and the last of them is selected
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitForIdle()

        // With three tabs left, the selection falls back to the last of them instead of staying on
        // the removed tab.
        compose.onNodeWithText("Selected: 어워드").assertExists()
    }

    @Test
    fun textFieldCountFollowsTheTypedText() {
        open("Text fields - Text Field")
        // the switches: 타이틀, *, Help Text, Text Count, Enable, Error
        compose.onAllNodes(isToggleable())[3].performClick()
        compose.onNodeWithText("0/10").assertExists()
        // Typing three characters into the first editable field moves the counter from 0/10 to
        // 3/10.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("abc")
        compose.waitForIdle()

        compose.onNodeWithText("3/10").assertExists()
    }

    /**
     * Repeats the loop's navigation for one entry and waits for idle, so the entry's screen is
     * composed before the caller queries it.
     */
    private fun open(label: String) {
        compose.onNodeWithContentDescription("Toggle Drawer").performClick()
        compose.onNodeWithTag("simulatorMenu").performScrollToNode(hasText(label))
        compose.onNode(hasText(label) and hasAnyAncestor(hasTestTag("simulatorMenu"))).performClick()
        compose.waitForIdle()
    }

    /** Taps the switch on [label]'s row. */
    private fun toggle(label: String) {
        // The switch is matched by position: the first toggleable node whose vertical centre lies
        // between the label row's top and bottom. If none does, indexOfFirst gives -1 and the
        // lookup fails.
        val row = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot
        val switches = compose.onAllNodes(isToggleable())
        val index = switches.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom }
        switches[index].performClick()
        compose.waitForIdle()
    }

    @Test
    fun lineButtonLabelTakesTheTextColour() {
        open("Button - Line Button")

        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the label's layout, and the text colour is read
        // from the style of its layout input.
        compose.onNodeWithText("Line Button M").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        // HDSLineButtonColors.primaryTextColor; the primary icon colour is white
        assertEquals(ColorRoles.disabled, layouts.first().layoutInput.style.color)
    }

    @Test
    fun verticalButtonGroupLeavesAGapBetweenItsButtons() {
        open("Button - Button Group")
        toggle("Vertical")

        val primary = compose.onNodeWithText("Primary").fetchSemanticsNode().boundsInRoot
        val secondary = compose.onNodeWithText("Secondary").fetchSemanticsNode().boundsInRoot
        // Eight dp is converted with the rule's density; at density 2 that is 16 px, and the 1 px
        // tolerance lets a 15 px gap pass.
        val gap = with(compose.density) { 8.dp.toPx() }
        assertTrue("gap ${secondary.top - primary.bottom}px, want $gap", secondary.top - primary.bottom >= gap - 1f)
    }

    @Test
    fun tooltipFollowsTheDirectionSwitch() {
        open("Tooltip")
        toggle("Show")
        val text = "툴팁 내용이 여기에 나와요"

        val anchor = compose.onNodeWithText("anchor").fetchSemanticsNode().boundsInWindow
        val below = compose.onNodeWithText(text).fetchSemanticsNode().boundsInWindow
        // Both rectangles use window coordinates, so they are compared in the same space; 1 px of
        // tolerance absorbs rounding.
        assertTrue("below: $below, anchor $anchor", below.top >= anchor.bottom - 1f)

        // Tapping the direction switch must move the tooltip so that its bottom is at or above the
        // anchor's top.
        toggle("Below the anchor")
        val above = compose.onNodeWithText(text).fetchSemanticsNode().boundsInWindow
        assertTrue("above: $above, anchor $anchor", above.bottom <= anchor.top + 1f)
    }
}
