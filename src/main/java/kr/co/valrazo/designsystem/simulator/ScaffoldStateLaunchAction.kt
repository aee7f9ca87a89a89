/*
 * A no-argument callback. Each time it is invoked, it launches a coroutine in the given scope to
 * open the scaffold's drawer without blocking the caller.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.ScaffoldState
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScaffoldStateLaunchAction(
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        scope.launch { ScaffoldStateSuspendAction(scaffoldState) }
    }
}
