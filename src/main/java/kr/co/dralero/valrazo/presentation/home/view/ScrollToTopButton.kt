package kr.co.dralero.valrazo.presentation.home.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The feed's "back to the top" button: it fades while the feed scrolls down and comes back when it scrolls up. */
class ScrollToTopButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    /** [dy] > 0: scrolling down. */
    fun updateOnScroll(dy: Int) {
        if (dy != 0) alpha = if (dy > 0) 0.5f else 1f
    }
}
