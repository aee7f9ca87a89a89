/*
 * Tracks the on-screen bounds of keyed composables and calls a callback when an ImpressionState
 * emits that key. Whenever a node is positioned, reportImpression measures its visible window
 * bounds and container bounds and passes them to the state. Lifecycle pause cancels visibility for
 * the key, and resume re-reports the last known coordinates. Leaving composition releases the key.
 * Nodes can share one state through LocalImpressionState, so each node filters the shared event
 * stream by its own key.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import android.graphics.Rect
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * A null default makes impression() fall back to a state remembered at that node, built on the
 * current lifecycle.
 */
val LocalImpressionState = compositionLocalOf<ImpressionState?> { null }

// Reports the node's window bounds clipped to the root view, measured against the
// enclosing NestedScrollView when there is one, else against the host view.
private fun reportImpression(
    coordinates: LayoutCoordinates,
    view: View,
    impressionState: ImpressionState,
    key: Any,
) {
    // These bounds are in window pixels, so comparing them with the global visible rects below
    // assumes the window sits at the screen origin.
    val boundsInWindow = coordinates.boundsInWindow()
    val viewRect = Rect()
    view.getGlobalVisibleRect(viewRect)
    val scrollViewRect = Rect()
    val scrollView = view.findNestedScrollView()
    scrollView?.getGlobalVisibleRect(scrollViewRect)
    val rootRect = Rect()
    view.rootView.getGlobalVisibleRect(rootRect)
    // Parts of the node outside the root view's visible area are cut off, so a node scrolled past
    // the window edge reports a smaller or empty rect.
    val windowBounds = boundsInWindow.intersect(rootRect.toComposeRect())
    // The Rect starts as all zeros and stays empty when no NestedScrollView ancestor exists or its
    // visible rect is empty; in that case the host view is the container.
    val containerBounds = if (scrollViewRect.isEmpty) {
        viewRect.toComposeRect()
    } else {
        scrollViewRect.toComposeRect()
    }

    impressionState.onBoundsChanged(
        key,
        coordinates.size,
        windowBounds,
        containerBounds
    )
}

/**
 * Checks the receiver itself first, then walks up the parents. It stops with null at a non-View
 * parent such as the view root.
 */
fun View?.findNestedScrollView(): NestedScrollView? {
    if (this == null) {
        return null
    }
    if (this is NestedScrollView) {
        return this
    }
    val parentView = parent as? View ?: return null
    return parentView.findNestedScrollView()
}

@Composable
fun rememberImpressionState(): ImpressionState {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Without remember keys, the tracker keeps the lifecycle from first composition even if
    // LocalLifecycleOwner later changes.
    return remember {
        VisibilityTracker(lifecycleOwner.lifecycle)
    }
}

fun Modifier.impression(
    key: Any,
    onImpression: (Any) -> Unit,
): Modifier = composed {
    // Wrapping in composed lets each modified element read LocalImpressionState at its own place
    // in the tree.
    impressionForKey(
        key = key,
        impressionState = LocalImpressionState.current ?: rememberImpressionState(),
        onImpression = onImpression,
    )
}

fun Modifier.impressionForKey(
    key: Any,
    impressionState: ImpressionState,
    onImpression: (Any) -> Unit,
): Modifier = composed(
    inspectorInfo = { properties["key"] = key },
    factory = {
        val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)
        var layoutCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }
        val view = LocalView.current

        LaunchedEffect(key) {
            // A state may be shared between items, so only events for this call site's key are
            // reported.
            impressionState.events.collect {
                // LaunchedEffect cancels this collection and restarts it when the key changes, so
                // a stale key never fires the callback.
                if (it == key) onImpression(key)
            }
        }
        DisposableEffect(key) {
            onDispose {
                // Runs when the node leaves composition or the key changes, releasing the old
                // key's state.
                impressionState.onDispose(key)
            }
        }
        DisposableEffect(lifecycleOwner, key) {
            val lifecycle = lifecycleOwner.lifecycle
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    // A paused screen is treated as not visible even though layout is unchanged.
                    Lifecycle.Event.ON_PAUSE -> impressionState.cancelVisible(key)
                    Lifecycle.Event.ON_RESUME -> {
                        // Resume may not trigger a new layout pass, so the saved coordinates are
                        // re-reported; nothing happens if the node was never positioned.
                        layoutCoordinates?.let { coordinates ->
                            reportImpression(
                                coordinates = coordinates,
                                view = view,
                                impressionState = impressionState,
                                key = key,
                            )
                        }
                    }
                    else -> Unit
                }
            }
            lifecycle.addObserver(lifecycleObserver)
            onDispose {
                lifecycle.removeObserver(lifecycleObserver)
            }
        }

        onGloballyPositioned { coordinate ->
            layoutCoordinates = coordinate
            // Fires after each layout position change, including scrolling, so bounds stay
            // current; the coordinates are saved for the resume case.
            reportImpression(
                coordinates = coordinate,
                view = view,
                impressionState = impressionState,
                key = key,
            )
        }
    }
)
