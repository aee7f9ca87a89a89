/*
 * Holds two no-op composable lambdas built once with composableLambdaInstance, so BrandSubTabRow
 * can pass the same instances as slot content on every recomposition; each body only opens and
 * closes a trace section when tracing is active.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared composable lambdas of BrandSubTabRow that emit nothing.
object BrandSubTabRowSingletons {
    /**
     * Takes a list plus composer and change flags; unlike emptyContent it has no skip check, so
     * each call reaches the tracing guard.
     */
    val emptyListContent: (List<*>, Composer, Int) -> Any? = composableLambdaInstance(
        -3004445,
        false
    ) { it: List<*>, `$composer`: Composer, `$changed`: Int ->
        if (isTraceInProgress()) {
            traceEventStart(
                -3004445,
                `$changed`,
                -1,
                "kr.co.dralero.valrazo.search.view.ComposableSingletons\$BrandSubTabRowKt.lambda-1.<anonymous> (BrandSubTabRow.kt:39)"
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    val emptyContent: (Composer, Int) -> Any? = composableLambdaInstance(
        -773866364,
        false
    ) { `$composer`: Composer, `$changed`: Int ->
        if ((`$changed` and 0b1011) == 0b0010 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -773866364,
                    `$changed`,
                    -1,
                    "kr.co.dralero.valrazo.search.view.ComposableSingletons\$BrandSubTabRowKt.lambda-2.<anonymous> (BrandSubTabRow.kt:38)"
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
