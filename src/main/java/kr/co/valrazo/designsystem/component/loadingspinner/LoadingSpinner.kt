/*
 * Keeps spinner visibility in a small state holder that show() and hide() flip, and draws a
 * centred spinner only while it is set.
 */
package kr.co.valrazo.designsystem.component.loadingspinner

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Whether the spinner shows: show() / hide(). */
@Stable
class LoadingSpinnerState {
    /**
     * This is snapshot state, so a LoadingSpinner reading it recomposes on show() or hide(). The
     * private setter leaves those two methods as the only way to change it.
     */
    var isShowing by mutableStateOf(false)
        private set

    fun show() {
        isShowing = true
    }

    fun hide() {
        isShowing = false
    }
}

/** A centred progress spinner while [state] is showing; nothing otherwise. */
@Composable
fun LoadingSpinner(state: LoadingSpinnerState, modifier: Modifier = Modifier) {
    // When hidden, nothing is emitted, so the spinner takes no space.
    if (state.isShowing) {
        Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
