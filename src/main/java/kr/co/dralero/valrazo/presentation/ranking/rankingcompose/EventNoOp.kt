/*
 * Takes a BottomSheetShortcut and returns immediately, with no side effects.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BottomSheetShortcut

object EventNoOp : (BottomSheetShortcut) -> Unit {

    override fun invoke(shortcut: BottomSheetShortcut) {
    }
}
