/*
 * Shows and hides a text tooltip through its visibility alone, with no animation or timer.
 */
package kr.co.dralero.valrazo.presentation.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A speech-bubble tooltip: hidden after [reset], visible after [show]. */
class CustomTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun reset() {
        // GONE rather than INVISIBLE, so the hidden tooltip takes no room in the layout.
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
