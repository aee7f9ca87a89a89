package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.rememberNavController
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class ScaffoldContentLambda(
    private val activity: DesignSystemSimulatorActivity
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        if (n and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                271970252,
                n,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.onCreate.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:95)"
            )
        }
        val navController: NavHostController = rememberNavController(arrayOf<Navigator<*>>(), composer, 8)
        val scaffoldState: ScaffoldState = rememberScaffoldState(null, null, composer, 0, 3)

        // Remembered coroutine scope, created once per composition
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        var value = composer.rememberedValue()
        if (value === Composer.Empty) {
            val coroutineScope: CoroutineScope = createCompositionCoroutineScope(
                EmptyCoroutineContext,
                composer
            )
            value = CompositionScopedCoroutineScopeCanceller(coroutineScope)
            composer.updateRememberedValue(value)
        }
        composer.endReplaceableGroup()
        val rememberCoroutineScope: CoroutineScope = (value as CompositionScopedCoroutineScopeCanceller).coroutineScope
        composer.endReplaceableGroup()
        val drawerGesturesEnabled = scaffoldState.drawerState.d()

        Scaffold(
            null,
            scaffoldState,
            composableLambda(
                composer,
                1195443153,
                true,
                ScaffoldSnackbarContent(
                    rememberCoroutineScope,
                    scaffoldState
                )
            ),
            null,
            null,
            null,
            0,
            false,
            composableLambda(
                composer,
                1315863783,
                true,
                ScaffoldBodyContent(
                    activity,
                    navController,
                    rememberCoroutineScope,
                    scaffoldState
                ),
            ),
            drawerGesturesEnabled,
            null,
            0f,
            0L,
            0L,
            0L,
            0L,
            0L,
            composableLambda(
                composer,
                1854813194,
                true,
                NavHostPaddingLambda(
                    activity,
                    navController
                ),
            ),
            composer,
            100663680,
            12582912,
            130297
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
