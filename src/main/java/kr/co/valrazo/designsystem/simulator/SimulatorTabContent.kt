package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kr.co.valrazo.designsystem.simulator.component.tab.TabScreen

/** Navigation destination content that shows the tab component with the captured modifier. */
class SimulatorTabContent(private val modifier: Modifier) : (AnimatedContentScope, NavBackStackEntry, Composer?, Int) -> Unit {
    /**
     * Ignores the scope and back stack entry; every call draws the tab screen with the modifier
     * captured when this object was built.
     */
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int
    ) {
        // The end event checks tracing again, so a section only closes if tracing is still on
        // after the screen is drawn.
        if (isTraceInProgress()) {
            traceEventStart(
                1941209607,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:368)"
            )
        }
        TabScreen(modifier, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
