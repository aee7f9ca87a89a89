/*
 * Makes every grid item it is applied to span five columns, which fills a whole row only when the
 * grid has five columns.
 */
package kr.co.valrazo.designsystem.simulator.foundation.color

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullSpanItemProvider : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(item: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(5)
    }
}
