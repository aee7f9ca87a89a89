/*
 * Draws a horizontal tab bar in Compose. The priority variant rewrites the items and colors, then
 * hands off to the general renderer. That renderer layers an optional thin divider under either a
 * scrollable row or a fixed material TabRow. Both rows use the same per-tab content from Tabs, and
 * only the scrollable row also gets a highlight-text layer. Any click reports the tab's index
 * through onTabClicked. The caller owns the selection and must pass the new selectedTabIndex back
 * in for the bar to change.
 */
package kr.co.valrazo.designsystem.component.tab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import kr.co.valrazo.designsystem.component.divider.HDSDivider
import kr.co.valrazo.designsystem.extentions.noRippleClickable
import typography.TextsStyleRole
import typography.hdsTextStyle

@Composable
fun hdsTabGroupWithPriority(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    priority: TabPriority,
    type: TabScrollMode,
    modifier: Modifier = Modifier,
    backgroundColor: Color = ColorPalette.defaultBackground,
    showDivider: Boolean = true,
    onTabClicked: (Int) -> Unit = {}
) {
    // Besides removing badges and highlights, non-primary priorities switch unselected labels to
    // the secondary text color. Bar height and indicator visibility come from the priority itself.
    hdsTabGroup(
        tabs = tabs.map {
            if (priority == TabPriority.PRIMARY) {
                it
            } else {
                // Only primary tabs show badges and highlight text
                it.copy(
                    isNewAvailable = false,
                    highlightText = ""
                )
            }
        },
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        type = type,
        size = priority.size,
        backgroundColor = backgroundColor,
        unselectedTextColor = if (priority == TabPriority.PRIMARY) ColorRoles.textPrimary else ColorRoles.textSecondary,
        showIndicator = priority.showIndicator,
        showDivider = showDivider,
        onTabClicked = onTabClicked
    )
}

@Composable
fun hdsTabGroup(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    type: TabScrollMode = TabScrollMode.SCROLLABLE,
    size: TabHeight = TabHeight.L,
    backgroundColor: Color = ColorPalette.defaultBackground,
    selectedTextColor: Color = ColorRoles.textPrimary,
    unselectedTextColor: Color = ColorRoles.textPrimary,
    showIndicator: Boolean = true,
    showDivider: Boolean = true,
    onTabClicked: (Int) -> Unit = {}
) {
    // The caller's modifier is applied first, and full width, the height from size and the
    // background are chained after it.
    val tabsModifier = modifier
        .fillMaxWidth()
        .height(size.height)
        .background(backgroundColor)

    // Because of BottomStart alignment, the divider sits along the bottom edge. It is composed
    // before the row, so the row and its indicator paint over it.
    Box(modifier = tabsModifier, contentAlignment = Alignment.BottomStart) {
        if (showDivider) {
            HDSDivider(
                thickness = DividerThickness.THIN,
                orientation = DividerOrientation.HORIZONTAL
            )
        }

        // The inner row gets the same height as the outer box, so it fills the box and its bottom
        // lines up with the divider.
        val targetTabModifier = Modifier
            .fillMaxWidth()
            .height(size.height)

        val tabDefaultColor = BorderColors.indicator
        // Hiding the indicator still composes it, just at zero height. For example, showIndicator
        // true gives 2.dp and false gives 0.dp.
        val indicatorHeight = (if (showIndicator) 2 else 0).dp

        // Only this branch passes highlightTabs, so highlight texts never appear in fixed mode.
        // Both indicator lambdas index tabPositions with selectedTabIndex, so it must be a valid
        // index into tabs.
        if (type == TabScrollMode.SCROLLABLE) {
            HDSScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = targetTabModifier,
                backgroundColor = Color.Transparent,
                edgePadding = 20.dp,
                tabSpacing = 24.dp,
                indicator = { tabPositions ->
                    HDSTabRowDefaults.Indicator(
                        modifier = with(HDSTabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) },
                        height = indicatorHeight,
                        color = tabDefaultColor,
                    )
                },
                divider = {},
                highlightTabs = { HighlightTabs(tabs, size, onTabClicked) }
            ) {
                // The background is transparent so the box's background and divider show through.
                // Passing an empty divider lambda stops the row from drawing its own divider.
                Tabs(
                    tabs = tabs,
                    selectedTabIndex = selectedTabIndex,
                    selectedTextColor = selectedTextColor,
                    unselectedTextColor = unselectedTextColor,
                    size = size,
                    onTabClicked = onTabClicked
                )
            }
        } else {
            // The material TabRow is the non-scrolling option and shares its width among the tabs.
            // It takes the same Tabs content but receives no highlight layer.
            TabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = targetTabModifier,
                backgroundColor = Color.Transparent,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = with(TabRowDefaults) { Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]) },
                        height = indicatorHeight,
                        color = tabDefaultColor
                    )
                },
                divider = {}
            ) {
                Tabs(
                    tabs = tabs,
                    selectedTabIndex = selectedTabIndex,
                    selectedTextColor = selectedTextColor,
                    unselectedTextColor = unselectedTextColor,
                    size = size,
                    onTabClicked = onTabClicked
                )
            }
        }
    }
}

/**
 * Adds one clickable box per tab, each as tall as the bar, that shows the item's highlightText at
 * the top center. Clicking a box reports the same index as the tab it belongs to. Non-primary
 * items carry an empty highlightText, so their boxes show no text.
 */
@Composable
private fun HighlightTabs(
    tabs: List<TabItem>,
    size: TabHeight,
    onTabClicked: (Int) -> Unit
) {
    tabs.forEachIndexed { index: Int, item: TabItem ->
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(size.height)
                .noRippleClickable { onTabClicked(index) }
        ) {
            // A -3.dp vertical offset lifts the highlight text slightly above the top of its box.
            Text(
                text = item.highlightText,
                modifier = Modifier
                    .wrapContentSize()
                    .align(alignment = Alignment.TopCenter)
                    .offset(y = (-3).dp),
                style = hdsTextStyle(TextsStyleRole.title, ColorRoles.textHighlight)
            )
        }
    }
}

/**
 * Emits one row per tab for whichever tab row encloses it. Each row is clickable without a ripple
 * and reports its own index. Its label is vertically centered within the bar height.
 */
@Composable
private fun Tabs(
    tabs: List<TabItem>,
    selectedTabIndex: Int,
    selectedTextColor: Color,
    unselectedTextColor: Color,
    size: TabHeight,
    onTabClicked: (Int) -> Unit
) {
    tabs.forEachIndexed { index: Int, item: TabItem ->
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(size.height)
                .noRippleClickable { onTabClicked(index) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(modifier = Modifier.wrapContentSize(Alignment.TopStart)) {
                Text(
                    text = item.label,
                    modifier = Modifier.wrapContentSize(),
                    style = if (selectedTabIndex == index) {
                        hdsTextStyle(TextsStyleRole.bodyStrong, selectedTextColor)
                    } else {
                        hdsTextStyle(TextsStyleRole.body, unselectedTextColor)
                    }
                )

                // Items with isNewAvailable get a small deep-red dot placed 2.dp after the label.
                if (item.isNewAvailable) {
                    HDSBadge(
                        type = BadgeShape.DOT,
                        size = BadgeSize.XS,
                        color = BadgeColor.DEEP_RED,
                        modifier = Modifier.padding(start = 2.dp),
                    )
                }
            }
        }
    }
}
