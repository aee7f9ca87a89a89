/*
 * Lazy-list item content that ignores its scope and index and renders the fragment's loading
 * placeholder, so every index draws the same thing.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class GoodsListSkeletonItem(
    private val fragment: TextSearchResultAllFragment
) {
    
    @Composable
    operator fun invoke(
        lazyListItemScope: LazyItemScope,
        itemIndex: Int
    ) {
        with(fragment){
            renderLoading()
        }
    }
}
