package kr.co.dralero.valrazo.productdetail.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedGoodsViewModel
import model.Goods
import typography.TypographyTokens
import typography.textStyleOf

/** Over the purchase sheet: the first other goods option on sale; a tap opens its product screen with [onClick] (the goods id). */
@Composable
internal fun RelatedGoodsScreen(goods: Goods, viewModel: RelatedGoodsViewModel, onClick: (Int) -> Unit) {
    Column(Modifier.fillMaxWidth().clickable { onClick(goods.id) }.padding(horizontal = 20.dp, vertical = 12.dp)) {
        Text(stringResource(R.string.goods_cta_other_option), style = textStyleOf(TypographyTokens.caption, ColorRoles.subtle))
        Text(goods.name, style = textStyleOf(TypographyTokens.body, ColorRoles.highlight))
    }
}

/** Whether adding to the cart shows the add-cart sheet (remote config "add_cart_bottom_sheet") instead of the dialog. */
internal fun RemoteConfigManager.isAddCartBottomSheetEnabled(): Boolean = getBoolean("add_cart_bottom_sheet")
