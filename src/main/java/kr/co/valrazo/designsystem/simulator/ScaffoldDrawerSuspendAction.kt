/*
 * Suspends until the scaffold's drawer finishes its close animation.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.ScaffoldState

internal suspend fun ScaffoldDrawerSuspendAction(scaffoldState: ScaffoldState) {
    val scaffold = scaffoldState.drawerState
    scaffold.close()
}
