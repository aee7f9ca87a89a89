package kr.co.dralero.valrazo.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A spinner over the screen while it loads: shown by [show], gone after [hide]. */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** [dimmed] also blocks touches on what lies below. */
    fun show(dimmed: Boolean) {
        isClickable = dimmed
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
