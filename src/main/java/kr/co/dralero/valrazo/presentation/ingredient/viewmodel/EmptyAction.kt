/*
 * A shared no-op callback for calls whose success result is ignored.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
