/*
 * Fills a lazy list scope with 20 rows drawn by BottomCategorySingletons.contentLambda, which is
 * read each time invoke runs.
 */
package kr.co.dralero.valrazo.presentation.category.category_tab.view

import androidx.compose.foundation.lazy.LazyListScope

class PaddedListContent : Function1<LazyListScope, Unit> {

    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.apply {
            items(
                count = 20,
                itemContent = BottomCategorySingletons.contentLambda
            )
        }
    }
}
