/*
 * A shared error callback that discards every Throwable it receives.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {

    }
}
