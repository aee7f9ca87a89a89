/*
 * Watches the window insets for the input method's visibility and calls its listener only when
 * that visibility flips.
 */
package kr.co.dralero.valrazo.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** A container that tells its listener when the soft keyboard opens or closes over it. */
class SoftKeyboardDecoratorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface OnKeyboardListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    private var listener: OnKeyboardListener? = null
    private var keyboardShown = false

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val shown = insets.isVisible(WindowInsetsCompat.Type.ime())
            // Insets arrive often. Comparing them with the last seen state turns them into one
            // callback for each open or close.
            if (shown != keyboardShown) {
                keyboardShown = shown
                if (shown) listener?.onKeyboardShown() else listener?.onKeyboardHidden()
            }
            // The insets are returned unconsumed, so the dispatch goes on to the children.
            insets
        }
    }

    fun setOnKeyboardListener(listener: OnKeyboardListener?) {
        this.listener = listener
    }
}
