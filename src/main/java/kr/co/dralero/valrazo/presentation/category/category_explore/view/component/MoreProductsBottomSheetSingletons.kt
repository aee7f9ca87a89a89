/*
 * Groups the shared spacer and loading item lambdas so lists can pass the same item content
 * instances.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object MoreProductsBottomSheetSingletons {
    val spacerItem: @Composable LazyItemScope.() -> Unit = SpacerItemLambda

    val loadingItem: @Composable LazyItemScope.() -> Unit = LoadingItemLambda
}
