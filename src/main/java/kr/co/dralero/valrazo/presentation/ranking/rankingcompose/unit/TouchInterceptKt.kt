/*
 * Lets a Compose element react to the start of each touch through a caller-supplied callback while
 * leaving all pointer events to normal Compose handling.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit

import android.view.MotionEvent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter

// Asks the parent to stop intercepting on touch down; the event itself is never consumed.
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.interceptTouchEvents(
    interceptor: RequestDisallowInterceptTouchEvent = RequestDisallowInterceptTouchEvent(),
    requestDisallowInterceptTouchEvent: (Boolean) -> Unit = {},
): Modifier {
    // Returning false means no event is consumed. With the default no-op callback, a touch down
    // requests nothing.
    return pointerInteropFilter(interceptor) { motionEvent ->
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            requestDisallowInterceptTouchEvent(true)
        }
        false
    }
}
