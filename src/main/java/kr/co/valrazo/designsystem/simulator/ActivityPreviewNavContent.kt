package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

/** Navigation destination content that shows a screen provided by the simulator activity. */
class ActivityPreviewNavContent(
    private val activity: DesignSystemSimulatorActivity,
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * The content is drawn through the held activity, so this object must not outlive it.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        // Trace start and end are checked separately but around the same composition.
        if (isTraceInProgress()) {
            traceEventStart(
                -2094776293,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:273)",
            )
        }
        // This passes 64 where most destinations pass 0; keep the value in step with
        // PreviewScreen's parameter layout.
        activity.PreviewScreen(modifier, composer, 64, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
