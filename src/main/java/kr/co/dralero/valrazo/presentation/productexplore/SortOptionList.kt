/*
 * Draws nothing while the given sheet state is hidden. Otherwise it shows every sort as a
 * full-width clickable row labeled with the sort's id.
 */
package kr.co.dralero.valrazo.presentation.productexplore

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.productexplore.model.Sort
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

/** The sort sheet's rows, one per sort, the selected one bold; a row click reports its sort. */
@Composable
fun SortOptionList(
    state: BottomSheetState,
    sorts: List<Sort>,
    selectedIndex: Int,
    onClickSort: (Sort) -> Unit,
) {
    if (!state.isVisible) return
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // selectedIndex is matched against the list position, not Sort.order. So -1, or any index
        // past the end, leaves every row at normal weight.
        sorts.forEachIndexed { index, sort ->
            Text(
                text = sort.id,
                fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.fillMaxWidth().clickable { onClickSort(sort) }.padding(horizontal = 20.dp, vertical = 14.dp),
            )
        }
    }
}
