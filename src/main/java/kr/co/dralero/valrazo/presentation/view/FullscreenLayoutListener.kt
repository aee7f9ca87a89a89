package kr.co.dralero.valrazo.presentation.view

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Once the fullscreen content of a page ([contentView], observed through [observedView]) is laid out in [activity]'s
 * window, gives it the focus, so that the keys (back) reach the player, and stops listening.
 */
class FullscreenLayoutListener(
    private val contentView: View,
    private val observedView: View,
    private val activity: Activity
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        observedView.viewTreeObserver.takeIf { it.isAlive }?.removeOnGlobalLayoutListener(this)
        if (activity.isFinishing) return
        contentView.isFocusableInTouchMode = true
        contentView.requestFocus()
    }
}
