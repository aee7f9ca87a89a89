package kr.co.valrazo.designsystem.template.bottomSheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Whether a design-system bottom sheet is shown. The sheet follows [isVisible]: show()/open() raise
 * it, hide()/close()/dismiss() (also called when the user drags it away or taps outside) lower it.
 */
@Stable
class BottomSheetState(initiallyVisible: Boolean = false) {
    var isVisible: Boolean by mutableStateOf(initiallyVisible)
        private set

    val isShowing: Boolean get() = isVisible

    fun show() {
        isVisible = true
    }

    fun open() = show()

    fun hide() {
        isVisible = false
    }

    fun close() = hide()

    fun dismiss() = hide()
}

@Composable
fun rememberBottomSheetState(initiallyVisible: Boolean = false): BottomSheetState =
    remember { BottomSheetState(initiallyVisible) }
