package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.BadgeScreen

/** Navigation destination content that shows the badge screen. */
class AreaNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The arity given to Lambda must remain 4 to match the invoke signature.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // The key and label only tag this call in traces; the caller's bits are recorded there.
        if (isTraceInProgress()) {
            traceEventStart(
                -32890594,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:321)",
            )
        }
        // Both mask words are 0, so BadgeScreen compares modifier on its own.
        BadgeScreen(modifier = modifier, composer = composer, changed = 0, changed1 = 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
