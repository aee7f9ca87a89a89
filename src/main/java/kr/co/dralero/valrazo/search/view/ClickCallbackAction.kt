/*
 * Function object that forwards each invocation to the stored onClick callback.
 */
package kr.co.dralero.valrazo.search.view

class ClickCallbackAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
