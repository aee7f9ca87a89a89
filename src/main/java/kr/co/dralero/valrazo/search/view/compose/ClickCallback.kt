/*
 * Adapts an optional click listener to a no-argument function; a null listener does nothing.
 */
package kr.co.dralero.valrazo.search.view.compose

class ClickCallback(
    private val clickListener: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        clickListener?.invoke()
    }
}
