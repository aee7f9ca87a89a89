package kr.co.valrazo.designsystem.simulator

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** Shared composable lambdas for the simulator's destinations and stepper buttons. */
object ComposableSingletonsDesignSystemSimulatorActivityKt {
    /**
     * Each entry is created once when this object loads, and callers share those instances. Each
     * key equals the trace key used inside its lambda.
     */
    val bottomSheetScreen: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(337205734, false, DesignSystemSimulatorLambda1)

    val partialLoadingScreen: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-179838589, false, DesignSystemSimulatorLambda2)

    val emptyStateScreen: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-538270200, false, DesignSystemSimulatorLambda3)

    val snackbarScreen: Function4<Any?, Any?, Composer, Int, Any?> =
        composableLambdaInstance(-2142274073, false, DesignSystemSimulatorLambda4)

    /**
     * The two icon lambdas take a row scope as receiver instead of the navigation scope.
     */
    val decreaseIcon: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(-91979016, false, DesignSystemSimulatorLambda5)

    val increaseIcon: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(754628015, false, DesignSystemSimulatorLambda6)
}
