/*
 * Shows text tooltips from Compose by adding one ComposeView per tooltip to a shared
 * HDSTooltipFrameLayout overlay and placing each bubble in window coordinates.
 * HDSTooltipBoxProvider supplies that frame layout through a composition local, and one overload
 * also stacks it over its content at the content's exact size. The anchor element carries
 * tooltipModifier with the same TooltipState, which writes anchorBounds, visibleBounds and
 * touchBounds on every global positioning and calls show on tap. HDSTooltip reads those bounds
 * during placement to compute the offset and maximum width, and dismisses through the frame
 * layout's outside-touch listener or when the anchor's visible bounds become empty.
 */
package kr.co.valrazo.designsystem.component.tooltip

import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import typography.resolveTextStyle
import tooltipspec.TooltipDirection
import tooltipspec.TooltipPriority
import tooltipspec.TooltipSize

// Frame layout hosting the tooltip views; null outside of a provider.
private val LocalTooltipFrameLayout: ProvidableCompositionLocal<HDSTooltipFrameLayout?> =
    compositionLocalOf { null }

/**
 * Passes straight to HDSTooltipImpl, so it draws nothing unless an HDSTooltipBoxProvider is an
 * ancestor, and it positions itself only from bounds that the anchor's tooltipModifier has written
 * into state.
 */
@Composable
public fun HDSTooltip(
    text: String,
    state: TooltipState,
    direction: TooltipDirection = TooltipDirection.TopLeft,
    priority: TooltipPriority = TooltipPriority.Primary,
    size: TooltipSize = TooltipSize.M,
    horizontalMargin: Dp = 0.dp,
    dismissOnClickOutside: Boolean = false,
) {
    HDSTooltipImpl(text, state, direction, priority, size, horizontalMargin, dismissOnClickOutside)
}

@Composable
public fun HDSTooltipBoxProvider(
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit,
) {
    val context = LocalView.current.context
    // Kept across recompositions so the tooltip views added to it stay attached; the AndroidView
    // factory below returns this same instance.
    val frameLayout = remember { HDSTooltipFrameLayout(context) }

    CompositionLocalProvider(
        LocalTooltipFrameLayout provides frameLayout
    ) {
        // The frame layout is forced to the content's size and placed after it, so tooltips draw
        // above the content; contentPadding insets the frame and with it the bounds used for
        // positioning and width.
        HDSTooltipBoxLayout(
            content = content,
            tooltipBox = {
                AndroidView(
                    factory = { frameLayout },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(contentPadding)
                )
            }
        )
    }
}

/**
 * Only provides the given layout to descendants and does not add it to any hierarchy, so the
 * caller must attach and size it.
 */
@Composable
public fun HDSTooltipBoxProvider(hdsTooltipFrameLayout: HDSTooltipFrameLayout, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalTooltipFrameLayout provides hdsTooltipFrameLayout) {
        content()
    }
}

// Renders the tooltip in a ComposeView attached to the enclosing HDSTooltipFrameLayout.
@Composable
private fun HDSTooltipImpl(
    text: String,
    state: TooltipState,
    direction: TooltipDirection,
    priority: TooltipPriority,
    size: TooltipSize,
    horizontalMargin: Dp,
    dismissOnClickOutside: Boolean,
) {
    // Without a provider there is nowhere to attach the ComposeView, so nothing is composed.
    val tooltipBox = LocalTooltipFrameLayout.current ?: return

    val context = LocalView.current.context

    // A new ComposeView is built whenever any argument changes, so the view and the touch listener
    // always use the current arguments.
    val tooltipLayout = remember(text, state, direction, priority, size, horizontalMargin, dismissOnClickOutside) {
        ComposeView(context).apply {
            setContent {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Distance from the tooltip edge to the center of its tip
                    val tipOffsetCorrectorDp = TooltipShape.tipMargin + TooltipShape.tipWidth / 2
                    // Converted to pixels because the offset block below works in integer pixels.
                    val tipOffsetCorrector = with(LocalDensity.current) { tipOffsetCorrectorDp.roundToPx() }

                    // AnimatedVisibility follows transition.currentState, which catches up to
                    // state.isVisible only once the transition settles.
                    val transition = updateTransition(targetState = state.isVisible, label = "Tooltip transition")

                    // Starts at zero and is updated by onSizeChanged; the offset block reads it as
                    // state, so a size change re-runs placement with the real size.
                    var contentSize by remember { mutableStateOf(IntSize(0, 0)) }
                    // Holds the last computed offset so the bubble keeps its place in the frame it
                    // is dismissed in, instead of jumping.
                    var contentOffset by remember { mutableStateOf(IntOffset.Zero) }

                    AnimatedVisibility(
                        visible = transition.currentState,
                        modifier = Modifier
                            .wrapContentSize()
                            .offset {
                                // Builds the frame's rectangle in window coordinates, the same
                                // space as anchorBounds from positionInWindow; a frame at window
                                // (0, 200) measuring 1080 by 600 gives Rect(0, 200, 1080, 800).
                                val rect = android.graphics.Rect()
                                val location = IntArray(2)
                                tooltipBox.getLocationInWindow(location)
                                val x = location[0]
                                rect.set(
                                    x,
                                    location[1],
                                    tooltipBox.measuredWidth + x,
                                    location[1] + tooltipBox.measuredHeight
                                )
                                val tooltipBoxBounds = rect.toComposeRect()
                                val offsetX = TooltipPositioner.calculateX(
                                    direction,
                                    state.anchorType,
                                    state.anchorBounds,
                                    tooltipBoxBounds,
                                    contentSize,
                                    tipOffsetCorrector
                                )
                                val offsetY = TooltipPositioner.calculateY(
                                    direction,
                                    state.anchorType,
                                    state.anchorBounds,
                                    tooltipBoxBounds,
                                    contentSize,
                                    tipOffsetCorrector
                                )
                                // Hide the tooltip once the anchor is no longer visible
                                if (state.visibleBounds.width <= 0f || state.visibleBounds.height <= 0f) {
                                    // Dismissing here changes state during placement, and the
                                    // previous offset is returned for this frame.
                                    state.dismiss()
                                    contentOffset
                                } else {
                                    val newOffset = IntOffset(offsetX, offsetY)
                                    contentOffset = newOffset
                                    newOffset
                                }
                            }
                            .onSizeChanged { contentSize = it },
                        enter = EnterTransition.None,
                        exit = ExitTransition.None,
                    ) {
                        // Only grows: the new width is coerced to at least the previous value, so
                        // if the computation yields 120dp and later 100dp, 120dp is kept.
                        var maxWidth by remember { mutableStateOf(0.dp) }
                        // Measured only while visible, so the frame layout and anchor bounds are
                        // read when they matter.
                        if (state.isVisible) {
                            maxWidth = getTooltipMaxWidth(
                                state,
                                direction,
                                tipOffsetCorrectorDp,
                                horizontalMargin,
                                tooltipBox
                            ).coerceAtLeast(maxWidth)
                        }

                        val colors = TooltipColors()
                        val textStyles = TooltipTextStyles()
                        val paddings = TooltipPaddings()
                        val textColor = colors.contentColor(priority)
                        val textStyle = resolveTextStyle(textStyles.textStyle(size))

                        // The empty clickable makes the bubble consume taps on itself.
                        // marginPadding sits outside the background so the margin is unpainted,
                        // tipPadding sits inside it to leave room for the tip drawn by
                        // TooltipShape, and contentPadding surrounds the text.
                        Text(
                            text = text,
                            modifier = Modifier
                                .widthIn(max = maxWidth)
                                .wrapContentSize()
                                .clickable { }
                                .padding(paddings.marginPadding(direction))
                                .background(colors.backgroundColor(priority), TooltipShape(direction))
                                .padding(paddings.tipPadding(direction))
                                .padding(paddings.contentPadding()),
                            color = textColor,
                            style = textStyle,
                        )
                    }
                }
            }
        }
    }

    // Keyed on tooltipLayout, so when any argument rebuilds the view the old one is removed before
    // the new one is added; MATCH_PARENT lets the ComposeView cover the whole frame.
    DisposableEffect(tooltipLayout) {
        tooltipBox.addView(
            tooltipLayout,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        onDispose { tooltipBox.removeView(tooltipLayout) }
    }

    DisposableEffect(tooltipLayout) {
        val listener = object : HDSTooltipFrameLayout.OnOutsideTouchListener {
            override fun onOutsideTouch(event: MotionEvent) {
                if (state.isVisible) {
                    val location = IntArray(2)
                    tooltipBox.getLocationInWindow(location)
                    // Event coordinates are relative to the frame layout; adding its window
                    // location puts the point in the window space that touchBounds uses.
                    val point = Offset(event.x + location[0], event.y + location[1])

                    // A touch on the anchor reports onAnchorTouched and always dismisses; a touch
                    // elsewhere dismisses only when dismissOnClickOutside is true.
                    if (state.touchBounds.contains(point)) state.onAnchorTouched()
                    if (state.touchBounds.contains(point) || dismissOnClickOutside) {
                        state.dismiss()
                    }
                }
            }
        }
        tooltipBox.setOnOutsideTouchListener(listener)
        // Keyed on tooltipLayout like the view, so the listener is replaced together with the
        // arguments it captured.
        onDispose { tooltipBox.removeOutsideTouchListener(listener) }
    }
}

// Maximum tooltip width for the direction, based on the space around the anchor inside the tooltip frame.
@Composable
private fun getTooltipMaxWidth(
    state: TooltipState,
    direction: TooltipDirection,
    tipOffsetCorrector: Dp,
    horizontalMargin: Dp,
    tooltipBox: HDSTooltipFrameLayout,
): Dp {
    // Same window-space frame rectangle as the offset block, measured again here.
    val rect = android.graphics.Rect()
    val location = IntArray(2)
    tooltipBox.getLocationInWindow(location)
    val x = location[0]
    rect.set(x, location[1], tooltipBox.measuredWidth + x, location[1] + tooltipBox.measuredHeight)
    val tooltipBoxBounds = rect.toComposeRect()

    // Gaps from the frame's left and right edges to the anchor and the anchor's width, each
    // truncated to whole pixels before conversion to dp.
    val anchorStartX = with(LocalDensity.current) { (state.anchorBounds.left - tooltipBoxBounds.left).toInt().toDp() }
    val anchorEndX = with(LocalDensity.current) { (tooltipBoxBounds.right - state.anchorBounds.right).toInt().toDp() }
    val anchorWidth = with(LocalDensity.current) { state.anchorBounds.width.toInt().toDp() }
    // Floor applied to every branch except the Relative corner cases, which can return a smaller
    // or negative width.
    val minWidth = 48.dp

    return when (direction) {
        TooltipDirection.LeftTop,
        TooltipDirection.Left,
        TooltipDirection.LeftBottom -> {
            max(anchorStartX - horizontalMargin, minWidth)
        }

        TooltipDirection.RightTop,
        TooltipDirection.Right,
        TooltipDirection.RightBottom -> {
            max(anchorEndX - horizontalMargin, minWidth)
        }

        TooltipDirection.Top,
        TooltipDirection.Bottom -> {
            val anchorMinSpaceX = min(anchorStartX, anchorEndX)
            // A centered bubble can reach only as far past the anchor as the nearer frame edge on
            // both sides; with gaps of 40dp and 100dp, width 60dp and margin 16dp this gives
            // 40*2+60-32 = 108dp.
            max(anchorMinSpaceX * 2 + anchorWidth - horizontalMargin * 2, minWidth)
        }

        TooltipDirection.TopLeft,
        TooltipDirection.BottomLeft -> {
            if (state.anchorType == TooltipState.TooltipAnchorType.Relative) {
                // For Relative anchors the span runs from the anchor's left edge to the frame's
                // right edge, minus the margin.
                anchorEndX + anchorWidth - horizontalMargin
            } else {
                val halfAnchorWidth = anchorWidth / 2
                val firstX = anchorStartX + halfAnchorWidth
                // Span from a point tipOffsetCorrector left of the anchor center to the frame's
                // right edge, with any part left of the frame removed; with start 10dp, width
                // 20dp, tip 24dp and end 200dp, firstX is 20, overflow 4 and the span 230dp.
                val overflow = if (tipOffsetCorrector > firstX) tipOffsetCorrector - firstX else 0.dp

                val correctedLastPointX = anchorEndX + halfAnchorWidth + tipOffsetCorrector - overflow

                max(correctedLastPointX - horizontalMargin, minWidth)
            }
        }

        TooltipDirection.TopRight,
        TooltipDirection.BottomRight -> {
            if (state.anchorType == TooltipState.TooltipAnchorType.Relative) {
                anchorStartX + anchorWidth - horizontalMargin
            } else {
                val halfAnchorWidth = anchorWidth / 2
                val lastX = anchorEndX + halfAnchorWidth
                // Mirror of the left case: span from the frame's left edge to a point
                // tipOffsetCorrector right of the anchor center, trimmed where that point would
                // pass the frame's right edge.
                val overflow = if (tipOffsetCorrector > lastX) tipOffsetCorrector - lastX else 0.dp

                val correctedFirstPointX = anchorStartX + halfAnchorWidth + tipOffsetCorrector - overflow

                max(correctedFirstPointX - horizontalMargin, minWidth)
            }
        }
    }
}

/**
 * Measures content with the incoming constraints and then measures the tooltip box fixed to the
 * content's width and height.
 */
@Composable
private fun HDSTooltipBoxLayout(
    content: @Composable () -> Unit,
    tooltipBox: @Composable () -> Unit,
) {
    SubcomposeLayout { constraints ->
        val measuredContent = subcompose(TooltipPart.CONTENT, content).map {
            it.measure(constraints)
        }

        // Only the last measured child is placed and sets the layout size; last() throws when
        // content emits no layout.
        val contentPlaceable = measuredContent.last()
        val contentSize = IntSize(contentPlaceable.width, contentPlaceable.height)

        // The tooltip box is measured to exactly the content size
        val measuredTooltip = subcompose(TooltipPart.TOOLTIP, tooltipBox).map {
            it.measure(
                constraints.copy(
                    minWidth = contentSize.width,
                    maxWidth = contentSize.width,
                    minHeight = contentSize.height,
                    maxHeight = contentSize.height,
                )
            )
        }
        val tooltipPlaceable = measuredTooltip.last()

        layout(contentSize.width, contentSize.height) {
            contentPlaceable.place(0, 0)
            // Placed second, so the tooltip box draws over the content.
            tooltipPlaceable.place(0, 0)
        }
    }
}

public fun Modifier.tooltipModifier(
    state: TooltipState,
): Modifier {
    // Bounds are tracked before tap handling is attached, so both bounds writers run on every
    // global positioning.
    return this.trackAnchorBoundsModifier(state).pointerDismissModifier(state)
}

public fun Modifier.pointerDismissModifier(
    state: TooltipState,
): Modifier {
    return this
        .onGloballyPositioned { coordinates ->
            state.touchBounds = Rect(coordinates.positionInWindow(), coordinates.size.toSize())
        }
        .pointerInput(state) {
            // Shows the tooltip when the anchor is tapped while it is hidden
            detectTapGestures(onTap = { offset ->
                if (offset.x in 0f..state.touchBounds.width &&
                    offset.y in 0f..state.touchBounds.height &&
                    !state.isVisible
                ) {
                    state.show()
                }
            })
        }
}

public fun Modifier.trackAnchorBoundsModifier(
    state: TooltipState,
): Modifier {
    // visibleBounds comes from boundsInWindow, which is clipped by ancestors and becomes empty
    // when the anchor is scrolled out, triggering the dismissal in HDSTooltipImpl; anchorBounds
    // keeps the full unclipped size for positioning.
    return this.onGloballyPositioned { coordinates ->
        state.visibleBounds = coordinates.boundsInWindow()
        state.anchorBounds = Rect(coordinates.positionInWindow(), coordinates.size.toSize())
    }
}
