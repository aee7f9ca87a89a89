/*
 * Always returns 0, so given to AppBarOffsetProvider it yields IntOffset(0, 0).
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

object ZeroIntProvider : () -> Int {

    override fun invoke() = 0
}
