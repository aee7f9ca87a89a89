/*
 * Fills a LazyListScope from the item list in list order. Each ComponentType.Header becomes a
 * sticky header drawn by StickyHeaderContent. Every other item becomes a clickable row drawn by
 * DrawerItemContent, and all rows share one click callback.
 */
package kr.co.valrazo.designsystem.simulator

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Lambda

class LazyColumnItemsBuilder(
    private val items: List<ComponentType>,
    private val itemTextStyle: TextStyle,
    private val onItemClick: (ComponentType) -> Unit,
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.buildItems()
    }

    /**
     * The opt-in is needed because stickyHeader is experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    private fun LazyListScope.buildItems() {
        items.forEach { item ->
            if (item is ComponentType.Header) {
                stickyHeader {
                    with(StickyHeaderContent(item = item, itemTextStyle = itemTextStyle)) {
                        drawStickyHeader()
                    }
                }
            } else {
                // The receiver is written out because the lambda parameter named item would
                // otherwise shadow LazyListScope.item.
                this.item {
                    with(DrawerItemContent(onItemClick = onItemClick, item = item, itemTextStyle = itemTextStyle)) {
                        drawDrawerItem()
                    }
                }
            }
        }
    }
}
