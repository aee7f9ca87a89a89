/*
 * Swallows any Throwable passed in, so nothing is logged or rethrown.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

object ThrowableNoOpHandler : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {}
}
