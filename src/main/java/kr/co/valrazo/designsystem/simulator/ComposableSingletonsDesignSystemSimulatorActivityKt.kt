package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Shared composable lambdas for the simulator's destinations and stepper buttons. */
object ComposableSingletonsDesignSystemSimulatorActivityKt {
    /**
     * Each entry is created once when this object loads, and callers share those instances.
     */
    val bottomSheetScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { BottomSheetNavContent.render(this, it) }

    val partialLoadingScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { PartialLoadingNavContent.render(this, it) }

    val emptyStateScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { EmptyStateNavContent.render(this, it) }

    val snackbarScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { SnackbarNavContent.render(this, it) }

    /**
     * The two icon lambdas take a row scope as receiver instead of the navigation scope.
     */
    val decreaseIcon: @Composable RowScope.() -> Unit =
        { DecreaseIconContent.render(this) }

    val increaseIcon: @Composable RowScope.() -> Unit =
        { IncreaseIconContent.render(this) }
}
