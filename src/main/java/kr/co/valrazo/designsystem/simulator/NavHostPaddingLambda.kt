package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import functions.DialogClickListener
import kotlin.jvm.internal.Lambda

class NavHostPaddingLambda(
    private val activity: DesignSystemSimulatorActivity,
    private val navController: NavHostController,
) : Lambda<Unit>(3),
    DialogClickListener {
        fun renderContent(
            paddingValues: PaddingValues,
            composer: Composer?,
            n: Int,
        ) {
            var n = n
            if (n and 14 == 0) {
                n = n or if (composer!!.changed(paddingValues)) 4 else 2
            }
            // Nothing changed: let the composer skip this group
            if (n and 91 == 18) {
                if (composer!!.skipping) {
                    composer!!.skipToGroupEnd()
                    return
                }
            }
            if (isTraceInProgress()) {
                traceEventStart(1854813194, n, -1, "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:163)")
            }
            activity.NavigationGraph(
                navController = navController,
                modifier = Modifier.padding(paddingValues),
                composer = composer,
                i = 520,
                n = 0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

        override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
            renderContent(o as PaddingValues, o1 as Composer?, (o2 as Number).toInt())
            return Unit
        }
    }
