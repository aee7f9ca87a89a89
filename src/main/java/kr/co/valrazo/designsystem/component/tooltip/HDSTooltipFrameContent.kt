package kr.co.valrazo.designsystem.component.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import tooltip.TooltipPosition
import tooltip.TooltipStyle
import tooltipspec.TooltipDirection
import tooltipspec.TooltipPriority

/** Content whose tooltips are drawn in [layout], a frame the screen already holds. */
@Composable
fun HDSTooltipFrameContent(layout: HDSTooltipFrameLayout, content: @Composable () -> Unit) =
    HDSTooltipBoxProvider(layout, content)

/** A balloon tooltip with a [title], placed by [position] and toned by [tone]. */
@Composable
fun HDSTooltip(
    title: String,
    state: TooltipState,
    position: TooltipPosition,
    tone: TooltipStyle,
    size: tooltip.TooltipSize,
    tail: Dp,
    isShowBalloonTail: Boolean,
) = HDSTooltip(
    text = title,
    state = state,
    direction = if (position == TooltipPosition.Top) TooltipDirection.Top else TooltipDirection.Bottom,
    priority = TooltipPriority.valueOf(tone.name),
    size = tooltipspec.TooltipSize.valueOf(size.name),
)
