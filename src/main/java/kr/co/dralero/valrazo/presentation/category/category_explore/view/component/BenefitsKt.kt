/*
 * Renders a category's benefits as a horizontally scrolling row of chips. Each chip's selected
 * state comes from selectedBenefits, matched by id. A tap never changes local state; it dispatches
 * a SelectBenefits intent carrying either the tapped benefit alone or an empty list, so the row
 * updates only when the caller passes the new selection back in. On first composition the row
 * jumps to the first selected benefit, and a nested scroll connection keeps the row's gestures
 * from scrolling the containers around it.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp

import benefit.Benefit
import app.identity.Category
import app.color.ColorPalette
import intent.ViewIntent
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreContract
import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.ChipSize
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HdsChip
import kr.co.valrazo.designsystem.extentions.scrollToItemCentered

@Composable
fun Benefits(
    category: Category,
    benefits: List<Benefit>,
    selectedBenefits: List<Benefit>,
    dispatchIntent: (ViewIntent) -> Unit,
) {
    // The scope ties scrolls launched from clicks to this composable's lifetime, because the click
    // handler cannot call suspend functions directly.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()

    // Keyed on Unit, this runs once when the row enters composition. Later changes to
    // selectedBenefits or benefits do not scroll the row again.
    LaunchedEffect(
        Unit
    ) {
        selectedBenefits.firstOrNull()?.let { selected ->
            val index = benefits.indexOfFirst { it.id == selected.id }
            // indexOfFirst gives -1 when the selected benefit is not in this list, and then
            // nothing happens. scrollToItem jumps to the item without animation.
            if (index >= 0) scrollState.scrollToItem(index)
        }
    }

    LazyRow(
        state = scrollState,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ColorPalette.backgroundColor())
            .nestedScroll(object : NestedScrollConnection {
                // Consumes the vertical part of the scroll before the row sees it
                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource,
                ): Offset {
                    return available.copy(x = 0f)
                }

                // Consumes whatever the row left over so it does not reach the parents
                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource,
                ): Offset {
                    return available
                }
            }),
        contentPadding = PaddingValues(
            horizontal = 20.dp,
            vertical = 10.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(
            benefits.size
        ) { index ->
            val benefit = benefits[index]
            // Comparing by id means a selected benefit held as a different object still shows as
            // selected.
            val isSelected = selectedBenefits.any { it.id == benefit.id }
            HdsChip(
                text = benefit.title,
                colorType = ChipColor.PRIMARY,
                size = ChipSize.SMALL,
                state = if (isSelected) ChipState.SELECTED else ChipState.ENABLED,
            ) {
                // type is true when the tapped chip is not selected. Example: with benefits A, B,
                // C and selectedBenefits [B], tapping C scrolls index 2 with scrollToItemCentered
                // and sends [C], which replaces B. Tapping B sends an empty list and does not
                // scroll.
                val type = !isSelected
                if (type) {
                    coroutineScope.launch {
                        scrollState.scrollToItemCentered(index)
                    }
                }
                dispatchIntent.invoke(
                    CategoryExploreContract.Intent.SelectBenefits(
                        category = category,
                        selectedBenefits = if (type) listOf(benefit) else emptyList()
                    )
                )
            }
        }
    }
}
