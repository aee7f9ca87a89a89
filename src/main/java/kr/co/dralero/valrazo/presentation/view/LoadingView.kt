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

    /** Shows the spinner; touches still reach the screen below ([dimmed] is the callers' form and changes nothing). */
    fun show(dimmed: Boolean) {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
