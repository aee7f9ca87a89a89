package gesture

import androidx.compose.ui.input.pointer.util.VelocityTracker

/** Compose's pointer velocity tracker, under the name the drag handlers use (resetTracking, addPosition, calculateVelocity). */
typealias DragVelocityTracker = VelocityTracker
