/*
 * A function object with no arguments whose invoke returns Unit and has no effect.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

object NoOpUnitAction : () -> Unit {

    override fun invoke() {
    }
}
