/*
 * Creates a fresh ComposeView on each invocation, sized to fill its parent in both directions and
 * given a white background.
 */
package kr.co.dralero.valrazo.presentation.view

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import kr.co.dralero.valrazo.R

class ComposeViewFactory(private val context: Context) : () -> ComposeView {
    override fun invoke(): ComposeView {
        return ComposeView(context).apply {
            // The outer context is named explicitly because inside apply a bare context would
            // resolve to the view's own.
            background = ContextCompat.getDrawable(this@ComposeViewFactory.context, R.color.white)
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
    }
}
