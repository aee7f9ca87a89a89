/*
 * Accepts a BottomSheetShortcut and ignores it, so invoking it has no effect.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BottomSheetShortcut

object ActionCallbackNoOp : (BottomSheetShortcut) -> Unit {

    override fun invoke(shortcut: BottomSheetShortcut) {
    }
}
