/*
 * Lays out a horizontal bar of two buttons: reset on the left, then an 8 dp gap, then apply, which
 * stretches over the rest of the width and shows the result count.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant
import icon.IconPainterSource
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.button.SolidButton
import kr.co.dralero.valrazo.R

/**
 * The caller owns all state: searchCount is only shown, and both callbacks go straight to the
 * buttons' onClick.
 */
@Composable
internal fun FilterBottomLayout(
    searchCount: Int,
    onResetClick: () -> Unit,
    onApplyClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(
                start = 20.dp,
                top = 12.dp,
                end = 20.dp,
                bottom = 16.dp
            )
    ) {
        // The label is a hard-coded literal, unlike the resource-based apply label.
        HDSLineButton(
            priority = ButtonVariant.Secondary,
            size = ButtonSize.XL,
            state = ButtonState.Enabled,
            text = "초기화",
            icon = ButtonIcon.Leading(IconPainterSource.IconResource.Reset),
            onClick = onResetClick
        )
        Spacer(
            modifier = Modifier
                .width(8.dp)
        )
        // weight(1f) hands this button all width left after the reset button and spacer;
        // searchCount fills the format argument of search_product_filter_count, and since state
        // stays Enabled, a count of 0 still leaves it tappable.
        SolidButton(
            variant = ButtonVariant.Primary,
            size = ButtonSize.XL,
            state = ButtonState.Enabled,
            modifier = Modifier
                .weight(1f),
            text = stringResource(
                id = R.string.search_product_filter_count,
                searchCount
            ),
            onClick = onApplyClick
        )
    }
}
