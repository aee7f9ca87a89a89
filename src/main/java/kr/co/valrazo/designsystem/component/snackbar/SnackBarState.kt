package kr.co.valrazo.designsystem.component.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Whether the snackbar shows. show() raises it for [durationMillis] (then it hides itself);
 * hide() lowers it at once.
 */
@Stable
class PermissionSnackBarState(val durationMillis: Long = 3000L) {
    private var isShown by mutableStateOf(false)

    /** Counts the show() calls, so that showing again restarts the timer. */
    internal var shownCount by mutableStateOf(0)
        private set

    fun getVisible(): Boolean = isShown

    fun show() {
        isShown = true
        shownCount++
    }

    fun hide() {
        isShown = false
    }

    /** Shows the snackbar from [scope]. */
    fun show(scope: CoroutineScope) {
        scope.launch { show() }
    }

    fun dismiss() = hide()
}

/** A state that hides the snackbar [PermissionSnackBarState.durationMillis] after each show(). */
@Composable
fun rememberNewPermissionSnackBarState(durationMillis: Long = 3000L): PermissionSnackBarState {
    val state = remember { PermissionSnackBarState(durationMillis) }
    LaunchedEffect(state.shownCount) {
        if (state.getVisible()) {
            delay(state.durationMillis)
            state.hide()
        }
    }
    return state
}

@Composable
fun rememberPermissionSnackBarState(durationMillis: Long = 3000L): PermissionSnackBarState =
    rememberNewPermissionSnackBarState(durationMillis)

/** Places the snackbar at the bottom of the window, [bottomMarginPx] above its edge, below the status bar. */
internal class SnackBarPosition(
    private val windowInsetsTop: Int,
    private val bottomMarginPx: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val x = (windowSize.width - popupContentSize.width) / 2
        val y = (windowSize.height - popupContentSize.height - bottomMarginPx).coerceAtLeast(windowInsetsTop)
        return IntOffset(x, y)
    }
}
