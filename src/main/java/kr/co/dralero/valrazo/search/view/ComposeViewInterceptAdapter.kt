/*
 * Passes a boolean to the ComposeView so that parents are told to stop intercepting touch events,
 * or to resume.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.ui.platform.ComposeView

internal class ComposeViewInterceptAdapter(
    private val view: ComposeView
): (Boolean) -> Unit {
    override fun invoke(disallowIntercept: Boolean) = view.requestDisallowInterceptTouchEvent(disallowIntercept)
}
