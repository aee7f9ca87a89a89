package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import functions.IndexedItemContent
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.button.FAButtonScreen

class ButtonIconPreviewRouteLambda(
    private val modifier: Modifier,
) :
    Lambda<Unit>(4),
    IndexedItemContent {
        fun renderContent(composable: AnimatedContentScope, navBackStackEntry: NavBackStackEntry, composer: Composer?, i: Int) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -602805821,
                    i,
                    -1,
                    "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:306)",
                )
            }
            FAButtonScreen(modifier, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
            renderContent(o as AnimatedContentScope, o1 as NavBackStackEntry, o2 as Composer?, (o3 as Number).toInt())
            return Unit
        }
    }
