package kr.co.valrazo.designsystem.component.tooltip

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The layer the tooltips of a [HDSTooltipBoxProvider] are drawn in. Every touch that starts on it
 * is reported to the outside-touch listeners (which dismiss open tooltips) before it goes on.
 */
class HDSTooltipFrameLayout(context: Context) : FrameLayout(context) {
    interface OnOutsideTouchListener {
        fun onOutsideTouch(event: MotionEvent)
    }

    private val listeners = mutableListOf<OnOutsideTouchListener>()

    fun setOnOutsideTouchListener(listener: OnOutsideTouchListener) {
        listeners += listener
    }

    fun removeOutsideTouchListener(listener: OnOutsideTouchListener) {
        listeners -= listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            listeners.toList().forEach { it.onOutsideTouch(ev) }
        }
        return super.dispatchTouchEvent(ev)
    }
}
