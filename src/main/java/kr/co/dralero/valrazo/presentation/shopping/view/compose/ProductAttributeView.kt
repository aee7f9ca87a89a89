/*
 * Shows a thick horizontal divider above a row of selectable chips, one per product attribute, and
 * reports which attribute the user taps. The first overload reads the attribute list from the
 * category view model and picks the initially selected chip from the shopping view model's current
 * attribute id. It passes both into the second overload. That overload draws the chips, keeps the
 * selected index in its own remembered state, and forwards each tap to the caller.
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.color.ColorPalette
import app.identity.ProductAttribute
import divider.DividerOrientation
import divider.DividerThickness
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ProductCategoryViewModel
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingGoodsViewModel
import kr.co.valrazo.designsystem.component.buttons.chip.ChipColor
import kr.co.valrazo.designsystem.component.buttons.chip.ChipSize
import kr.co.valrazo.designsystem.component.buttons.chip.ChipState
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChipGroup
import kr.co.valrazo.designsystem.component.buttons.chip.HdsChip
import kr.co.valrazo.designsystem.component.divider.Divider

@Composable
fun ProductAttributeView(
    viewModel: ProductCategoryViewModel = hiltViewModel(),
    shoppingViewModel: ShoppingGoodsViewModel,
    onProductAttributeClick: (ProductAttribute) -> Unit
) {

    // Recomposes whenever the view model emits a new attribute list, and stops collecting while
    // the lifecycle is below started.
    val attributes by viewModel.attributes.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(),
    ) {
        Divider(
            thickness = DividerThickness.THICK,
            orientation = DividerOrientation.HORIZONTAL,

        )
        ProductAttributeView(
            attributes = attributes,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth(),
            // Falls back to the first chip when the current attribute is not in the list
            defaultPosition = remember(attributes, shoppingViewModel.selectedCategoryCode) {
                // Recomputed only when the list or the selected category code changes, so a change
                // in the attribute id alone keeps the old position. Example: ids [a, b, c] with
                // current id c give 2.
                attributes.indexOfFirst {
                    it.id == shoppingViewModel.getAttributeId()
                }.coerceAtLeast(0)
            },
            onClick = onProductAttributeClick
        )
    }
}

@Composable
fun ProductAttributeView(
    attributes: List<ProductAttribute>,
    modifier: Modifier = Modifier,
    defaultPosition: Int = 0,
    onClick: (ProductAttribute) -> Unit,
) {
    // The row appears only for two or more attributes, and does so without animation. An empty or
    // single-attribute list shows no chips.
    AnimatedVisibility(
        visible = attributes.size > 1,
        modifier = modifier,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
    ) {
        // Keyed on the default and the list, so either changing resets the selection to the
        // default and drops a position the user tapped earlier.
        val selectedPosition = remember(defaultPosition, attributes) {
            mutableStateOf(defaultPosition)
        }
        HDSChipGroup(
            Modifier
                .fillMaxWidth()
                .wrapContentWidth()
                .background(color = ColorPalette.backgroundColor()),
            PaddingValues(horizontal = 20.dp, vertical = 8.dp),
        ) { onChipClick ->
            attributes.forEachIndexed { index, attribute ->
                item {
                    // A chip shows as selected when its index matches the remembered position. On
                    // tap, the group is told first, then the local position moves, then the caller
                    // gets the attribute at that index.
                    HdsChip(
                        text = attribute.name,
                        color = ChipColor.PRIMARY_NEGATIVE,
                        size = ChipSize.SMALL,
                        state = if (selectedPosition.value == index) ChipState.SELECTED else ChipState.ENABLED,
                        onClick = {
                            onChipClick(index)
                            selectedPosition.value = index
                            onClick.invoke(attributes[index])
                        }
                    )
                }
            }
        }
    }
}
