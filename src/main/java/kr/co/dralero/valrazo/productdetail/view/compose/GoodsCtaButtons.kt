package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import buttonmodel.ButtonSize
import buttonmodel.ButtonState2
import buttonmodel.ButtonVariant
import kr.co.dralero.valrazo.R
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.button.SolidButton
import typography.TypographyTokens
import typography.textStyleOf

/**
 * The product screen's goods buttons: wish (not for samples), then sold out, or the first-deal states, or cart and
 * purchase side by side.
 */
@Composable
fun GoodsCtaButtons(
    isWish: Boolean,
    isSoldOut: Boolean,
    isSample: Boolean,
    isFirstPurchaseDealTarget: Boolean,
    isFirstPurchaseDealVisible: Boolean,
    onPurchaseClick: () -> Unit,
    onAddCartClick: () -> Unit,
    onWishClick: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!isSample) {
            HDSLineButton(
                ButtonVariant.Secondary, ButtonSize.XL, ButtonState2.Enabled,
                text = stringResource(if (isWish) R.string.goods_cta_wished else R.string.goods_cta_wish), onClick = onWishClick,
            )
        }
        val full = Modifier.weight(1f)
        when {
            isSoldOut -> SolidButton(ButtonVariant.Primary, ButtonSize.XL, ButtonState2.Disabled, full, stringResource(R.string.goods_cta_sold_out))
            isFirstPurchaseDealVisible && isFirstPurchaseDealTarget ->
                HDSLineButton(ButtonVariant.Primary, ButtonSize.XL, ButtonState2.Enabled, full, stringResource(R.string.goods_cta_cart), onClick = onAddCartClick)
            isFirstPurchaseDealVisible ->
                SolidButton(ButtonVariant.Primary, ButtonSize.XL, ButtonState2.Disabled, full, stringResource(R.string.goods_cta_not_deal_target))
            else -> {
                HDSLineButton(ButtonVariant.Primary, ButtonSize.XL, ButtonState2.Enabled, Modifier.weight(1f), stringResource(R.string.goods_cta_cart), onClick = onAddCartClick)
                SolidButton(ButtonVariant.Primary, ButtonSize.XL, ButtonState2.Enabled, Modifier.weight(1f), stringResource(R.string.goods_cta_purchase), onClick = onPurchaseClick)
            }
        }
    }
}

/** The head of the sheet shown after adding to the cart: its title, message and the "view cart" link. */
@Composable
fun AddCartSection(title: String, subtitle: String, selected: Boolean, onViewCart: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            title.ifEmpty { stringResource(if (selected) R.string.goods_cta_added_to_cart else R.string.goods_cta_not_added_to_cart) },
            style = textStyleOf(TypographyTokens.titleSmall, ColorRoles.highlight),
        )
        if (subtitle.isNotEmpty()) Text(subtitle, style = textStyleOf(TypographyTokens.body, ColorRoles.subtle))
        HDSLineButton(ButtonVariant.Secondary, ButtonSize.M, ButtonState2.Enabled, Modifier.fillMaxWidth(), stringResource(R.string.goods_cta_view_cart), onClick = onViewCart)
    }
}

/** Shown under the add-cart sheet when there is nothing to recommend. */
@Composable
fun AddCartEmptyContent() {
    Text(stringResource(R.string.goods_cta_no_recommendation), style = textStyleOf(TypographyTokens.body, ColorRoles.subtle))
}
