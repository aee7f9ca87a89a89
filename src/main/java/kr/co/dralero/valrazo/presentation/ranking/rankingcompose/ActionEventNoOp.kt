/*
 * Receives a BottomSheetShortcut and returns at once, with no side effects.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BottomSheetShortcut

object ActionEventNoOp : (BottomSheetShortcut) -> Unit {
    override fun invoke(shortcut: BottomSheetShortcut) {

    }

}
