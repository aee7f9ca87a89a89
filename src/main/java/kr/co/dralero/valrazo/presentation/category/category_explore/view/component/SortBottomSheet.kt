/*
 * Presents the given sorts in a bottom sheet and closes the sheet after any tap, reporting the
 * tapped option's position only when it differs from the current one.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.runtime.Composable
import kr.co.dralero.valrazo.presentation.productexplore.SortOptionList
import kr.co.dralero.valrazo.presentation.productexplore.model.Sort
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState

@Composable
fun SortBottomSheet(
    sheetState: BottomSheetState,
    sorts: List<Sort>,
    selectedIndex: Int,
    onSortSelect: (Int) -> Unit
) {
    SortOptionList(
        state = sheetState,
        sorts = sorts,
        selectedIndex = selectedIndex,
        onClickSort = { sort ->
            val index = sorts.indexOf(sort)
            if (selectedIndex != index) {
                // indexOf returns the first equal entry, so duplicate sorts report the earlier
                // position.
                onSortSelect(index)
            }
            sheetState.close()
        }
    )
}
