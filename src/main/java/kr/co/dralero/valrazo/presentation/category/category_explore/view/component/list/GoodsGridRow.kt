/*
 * Lays out one grid row in which each slot takes an equal share of the width, and the caller draws
 * the item for each slot index.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun GoodsGridRow(
    columns: Int,
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    columnContent: @Composable (index: Int) -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = horizontalArrangement
    ) {
        for (index in 0 until columns) {
            // Weight 1f is applied even when columnContent draws nothing, so an empty slot still
            // reserves its width and slots line up across rows; columns of 0 gives an empty row.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                columnContent(index)
            }
        }
    }
}
