/*
 * Holds the row content that PaddedListContent draws, and reassigning it changes the rows built on
 * later calls.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object BottomCategorySingletons {

    var contentLambda: @Composable LazyItemScope.(Int) -> Unit = BottomCategoryLambda1
}
