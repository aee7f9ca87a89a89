package kr.co.valrazo.designsystem.simulator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import kr.co.valrazo.designsystem.simulator.component.productlist.ProductListScreen

/** Navigation destination content that shows the product list screen. */
class ProductListNavContent(
    private val modifier: Modifier,
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Navigation supplies the scope and entry; only the composer and change mask are used to
     * compose.
     */
    override fun invoke(
        composable: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int,
    ) {
        if (isTraceInProgress()) {
            // Guarded so untraced runs skip building the event, and paired with the end below.
            traceEventStart(
                548689350,
                changed,
                -1,
                "kr.co.valrazo.designsystem.simulator.DesignSystemSimulatorActivity.NavigationGraph.<anonymous>.<anonymous> (DesignSystemSimulatorActivity.kt:404)",
            )
        }
        // Two zero mask words make ProductListScreen compare modifier itself.
        ProductListScreen(modifier = modifier, composer = composer, changed = 0, changed1 = 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
