package kr.co.valrazo.designsystem.component.tooltip

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect

/**
 * Whether a tooltip shows, and where its anchor is (window coordinates, kept up to date by
 * [trackAnchorBoundsModifier] and [pointerDismissModifier]).
 */
class TooltipState(val anchorType: TooltipAnchorType = TooltipAnchorType.Center) {
    var isVisible: Boolean by mutableStateOf(false)
        private set

    /** The anchor's bounds; the tooltip is placed against them. */
    var anchorBounds: Rect by mutableStateOf(Rect.Zero)

    /** The visible part of the anchor; an anchor scrolled out of sight dismisses the tooltip. */
    var visibleBounds: Rect = Rect.Zero

    /** Where a touch counts as a touch on the anchor. */
    var touchBounds: Rect = Rect.Zero

    private var anchorTouched = false

    fun show() {
        if (anchorTouched) {
            // The touch that just dismissed the tooltip was on the anchor: it closes, not reopens.
            anchorTouched = false
            return
        }
        isVisible = true
    }

    fun dismiss() {
        isVisible = false
    }

    /** Called when a touch that dismisses the tooltip lands on the anchor. */
    fun onAnchorTouched() {
        anchorTouched = true
    }

    /** Center: the tip points at the anchor's middle. Relative: the bubble lines up with the anchor's edge. */
    enum class TooltipAnchorType { Center, Relative }
}
