/*
 * Supplies shared defaults for a tab row: a solid bar for the selected-tab indicator, a thin
 * divider, a public tab height and a modifier that slides and resizes the indicator to follow the
 * selected tab. Indicator is meant to be used with tabIndicatorOffset. That modifier reads the
 * tab's left edge and width from a TabPosition and animates both over 250 ms. Indicator then
 * paints the bar inside the area the modifier leaves it.
 */
package kr.co.valrazo.designsystem.component.tab

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object HDSTabRowDefaults {
    @Composable
    fun Indicator(
        modifier: Modifier = Modifier,
        height: Dp = IndicatorHeight,
        color: Color = LocalContentColor.current,
    ) {
        // The caller's modifier comes before fillMaxWidth, so the fill only takes the width that
        // modifier allows. With tabIndicatorOffset, the bar stays as wide as the tab.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .background(color)
        )
    }

    @Composable
    fun Divider(
        modifier: Modifier = Modifier,
        thickness: Dp = DividerThickness,
        color: Color = LocalContentColor.current.copy(alpha = 0.12f),
    ) {
        // The arguments are passed by position in material Divider's order (modifier, color,
        // thickness). Because this function's own second parameter is a Dp, the call goes to the
        // material Divider and not back into itself.
        Divider(modifier, color, thickness)
    }

    /**
     * Only TabHeight is public; the indicator height and divider thickness are reached through the
     * parameter defaults above.
     */
    val TabHeight = 52.dp
    private val IndicatorHeight = 2.dp
    private val DividerThickness = 1.dp

    fun Modifier.tabIndicatorOffset(
        currentTabPosition: TabPosition,
    ): Modifier = composed(
        inspectorInfo = debugInspectorInfo {
            name = "tabIndicatorOffset"
            value = currentTabPosition
        },
    ) {
        // When the selected tab changes, the width and the left offset below animate toward their
        // new targets with the same 250 ms easing, so they stay in step.
        val currentTabWidth by animateDpAsState(
            targetValue = currentTabPosition.width,
            animationSpec = tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing,
            )
        )

        val indicatorOffset by animateDpAsState(
            targetValue = currentTabPosition.left,
            animationSpec = tween(
                durationMillis = 250,
                easing = FastOutSlowInEasing,
            ),
        )

        // wrapContentSize(BottomStart) pins the bar to the bottom-left of the full-width area, so
        // the offset counts from the row's left edge. For example, left 120.dp and width 80.dp
        // give a bar from 120 to 200 dp.
        fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .width(currentTabWidth)
    }
}
