/*
 * Ignores any BottomSheetShortcut passed in, so invoking it changes no state.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.BottomSheetShortcut

object ActionStateNoOp : (BottomSheetShortcut) -> Unit {

    override fun invoke(shortcut: BottomSheetShortcut) {
    }
}
