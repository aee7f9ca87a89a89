/*
 * An action that takes no arguments and does nothing when invoked.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

object NoOpAction : () -> Unit {

    override fun invoke() {}
}
