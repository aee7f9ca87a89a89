/*
 * Suspends until the scaffold's drawer finishes its open animation; it is the counterpart of
 * ScaffoldDrawerSuspendAction.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.ScaffoldState

internal suspend fun ScaffoldStateSuspendAction(scaffoldState: ScaffoldState) {
    val scaffold = scaffoldState.drawerState
    scaffold.open()
}
