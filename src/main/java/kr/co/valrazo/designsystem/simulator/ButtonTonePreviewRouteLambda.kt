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
import kr.co.valrazo.designsystem.simulator.component.button.KeyboardButtonScreen

class ButtonTonePreviewRouteLambda(
    private val modifier: Modifier,
) :
    Lambda<Unit>(4),
    IndexedItemContent {
        fun renderContent(composable: AnimatedContentScope, navBackStackEntry: NavBackStackEntry, composer: Composer?, i: Int) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1001198052,
                    i,
                    -1,
                    "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:303)",
                )
            }
            KeyboardButtonScreen(modifier, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
            renderContent(o as AnimatedContentScope, o1 as NavBackStackEntry, o2 as Composer?, (o3 as Number).toInt())
            return Unit
        }
    }
