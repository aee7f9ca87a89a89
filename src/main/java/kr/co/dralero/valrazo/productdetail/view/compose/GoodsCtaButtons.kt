/*
 * Compose pieces of the add-to-cart sheet. The header shows a title, an optional message and a
 * full-width line button that leads to the cart. A single message line covers the case where
 * nothing is recommended. The caller supplies the texts and the click handler, and the header
 * falls back to string resources only when the title is empty.
 */
package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState
import buttonmodel.ButtonVariant
import kr.co.dralero.valrazo.R
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import typography.TypographyTokens
import typography.textStyleOf

/** The head of the sheet shown after adding to the cart: its title, message and the "view cart" link. */
@Composable
fun AddCartSection(title: String, subtitle: String, selected: Boolean, onViewCart: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // An empty title is replaced by the added or not-added message, chosen by selected. For
        // example, title "" with selected false shows goods_cta_not_added_to_cart, and any
        // non-empty title is shown as given.
        Text(
            title.ifEmpty { stringResource(if (selected) R.string.goods_cta_added_to_cart else R.string.goods_cta_not_added_to_cart) },
            style = textStyleOf(TypographyTokens.titleSmall, ColorRoles.highlight),
        )
        // An empty subtitle adds no Text at all, so spacedBy inserts no extra 8 dp gap for it.
        if (subtitle.isNotEmpty()) Text(subtitle, style = textStyleOf(TypographyTokens.body, ColorRoles.subtle))
        // This is a medium secondary line button, always enabled and stretched to full width. Its
        // label is fixed, and the click goes straight to onViewCart.
        HDSLineButton(ButtonVariant.Secondary, ButtonSize.M, ActionButtonState.Enabled, Modifier.fillMaxWidth(), stringResource(R.string.goods_cta_view_cart), onClick = onViewCart)
    }
}

/** Shown under the add-cart sheet when there is nothing to recommend. */
@Composable
fun AddCartEmptyContent() {
    // Uses the same subtle body style as the header's subtitle.
    Text(stringResource(R.string.goods_cta_no_recommendation), style = textStyleOf(TypographyTokens.body, ColorRoles.subtle))
}
