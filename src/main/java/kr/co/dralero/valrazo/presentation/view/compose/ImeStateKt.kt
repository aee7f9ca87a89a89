/*
 * Reports whether the on-screen keyboard looks open, as a Compose State that makes its readers
 * recompose when the flag changes. A global-layout listener on the current view recomputes the
 * flag on every layout pass. The DisposableEffect is keyed on the view, so the listener moves to a
 * new view and is removed when the composable leaves.
 */
package kr.co.dralero.valrazo.presentation.view.compose

import android.graphics.Rect
import android.view.ViewTreeObserver

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun detectImeAsState(): State<Boolean> {
    val isShowing = remember { mutableStateOf(false) }
    val state = remember { derivedStateOf { isShowing.value } }
    val view = LocalView.current
    DisposableEffect(view) {
        // The keyboard counts as shown when it covers more than 15% of the root view.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val vCurrent = Rect().also {
                view.getWindowVisibleDisplayFrame(it)
            }
            val rootViewHeight = view.rootView.height
            // The gap is the part of the root view below the visible frame; for example, a root of
            // 2000 px with a frame bottom of 1200 gives 800, which passes the 300 px threshold.
            val viewGap = rootViewHeight - vCurrent.bottom
            if (viewGap > rootViewHeight * 0.15) {
                isShowing.value = true
            } else {
                isShowing.value = false
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    return state
}
