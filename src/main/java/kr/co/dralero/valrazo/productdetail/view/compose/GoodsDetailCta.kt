/*
 * Renders the bottom action bar of a product detail screen: an optional wish toggle followed by
 * one or two wide buttons chosen from the flags passed in. GoodsDetailCta makes every choice, and
 * the four private composables only fix the text, style and enabled state of each button. No click
 * state is kept here. Each tap goes to a lambda from the caller. The toggle's selected look comes
 * only from isLike, so the caller must change that flag for the toggle to change.
 */
package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttonmodel.ButtonText as ButtonContents
import buttonmodel.ButtonState as ButtonSelection
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ActionButtonState
import buttonmodel.ButtonVariant
import buttonmodel.ButtonSize as LineButtonSize
import buttonmodel.ButtonVariant as LineButtonVariant
import icon.IconPainterSource
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.button.HDSOnOffButton
import kr.co.valrazo.designsystem.component.button.SolidButton
import app.color.ColorPalette
import kr.co.dralero.valrazo.R

@Composable
internal fun GoodsDetailCta(
    isLike: Boolean,
    modifier: Modifier = Modifier,
    isSoldOut: Boolean = false,
    isSample: Boolean = false,
    isFirstDeal: Boolean = false,
    isFirstDealTarget: Boolean = false,
    onClickWish: () -> Unit = {},
    onClickAddCart: () -> Unit = {},
    onClickPurchase: () -> Unit = {},
) {

    // Modifier.weight is only available inside this Row's scope, so each wide button gets its
    // weight here. The wish toggle has no weight, so it keeps its own width, and the weighted
    // buttons split what remains, with 8dp gaps between all children.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ColorPalette.backgroundColor)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Sample items get no wish toggle, so the weighted buttons take the full width.
        if (!isSample) {
            HDSOnOffButton(
                text = ButtonContents.Bottom(
                    text = stringResource(id = R.string.goods_favorite)
                ),
                state = if (isLike) ButtonSelection.Selected else ButtonSelection.Unselected,
                icon = IconPainterSource.Type.LiKeActive,
                onClick = onClickWish
            )
        }

        // Sold out wins over the first-deal states; otherwise both cart and purchase are shown
        when {
            isSoldOut -> {
                SoldOutButton(modifier = Modifier.weight(1f))
            }
            // A first-deal target sees only the cart button. For example, isFirstDeal=true and
            // isFirstDealTarget=true gives one weighted cart button and no purchase button.
            isFirstDeal && isFirstDealTarget -> {
                AddCartButton(
                    modifier = Modifier.weight(1f),
                    onClick = onClickAddCart
                )
            }
            // A first-deal product for a non-target user shows a disabled label in place of any
            // cart or purchase action.
            isFirstDeal && !isFirstDealTarget -> {
                NoneFirstDealTargetButton(modifier = Modifier.weight(1f))
            }
            else -> {
                // In the default case both buttons carry weight 1f, so each takes half of the
                // width left after the toggle.
                AddCartButton(
                    modifier = Modifier.weight(1f),
                    onClick = onClickAddCart
                )
                PurchaseButton(
                    modifier = Modifier.weight(1f),
                    onClick = onClickPurchase
                )
            }
        }
    }
}

/**
 * This is the only line-style button here and the only always-enabled one. The others use
 * SolidButton.
 */
@Composable
private fun AddCartButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    HDSLineButton(
        modifier = modifier,
        text = stringResource(id = R.string.cart),
        priority = LineButtonVariant.Primary,
        size = LineButtonSize.XL,
        state = ButtonState.Enabled,
        onClick = onClick
    )
}

@Composable
private fun PurchaseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SolidButton(
        modifier = modifier,
        text = stringResource(id = R.string.buy_now),
        variant = ButtonVariant.Primary,
        size = ButtonSize.XL,
        state = ActionButtonState.Enabled,
        onClick = onClick
    )
}

/**
 * It is disabled and gets no click handler, so it only shows why the product cannot be bought.
 */
@Composable
private fun NoneFirstDealTargetButton(
    modifier: Modifier = Modifier,
) {
    SolidButton(
        modifier = modifier,
        text = stringResource(id = R.string.welcome_deal_non_target),
        variant = ButtonVariant.Primary,
        size = ButtonSize.XL,
        state = ActionButtonState.Disabled
    )
}

/**
 * It has the same disabled, handler-less form as NoneFirstDealTargetButton and differs only in its
 * out-of-stock text.
 */
@Composable
private fun SoldOutButton(
    modifier: Modifier = Modifier,
) {
    SolidButton(
        modifier = modifier,
        text = stringResource(id = R.string.out_of_stock),
        variant = ButtonVariant.Primary,
        size = ButtonSize.XL,
        state = ActionButtonState.Disabled
    )
}
