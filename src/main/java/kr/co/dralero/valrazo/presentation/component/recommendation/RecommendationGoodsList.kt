/*
 * Turns recommendation DTOs into RecommendationGoods values and draws them as a titled column of
 * brand-and-name rows. A separate header composable draws a title with an optional "more" link.
 * RecommendationGoods can also build a log Bundle from an item and its position. The list itself
 * only hands the item and its position to the caller's onClick and onImpression.
 */
package kr.co.dralero.valrazo.presentation.component.recommendation

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.color.ColorRoles
import app.recommend.RecommendationDto
import kr.co.dralero.valrazo.R
import typography.TypographyTokens
import typography.textStyleOf

/** A recommended product or goods: [id] is a goods id when [isGoods], else a product id. */
data class RecommendationGoods(val id: Int, val isGoods: Boolean, val brandName: String, val name: String, val price: Int?) {

    /**
     * item_type follows isGoods. For example, an item with goods id 12, logged at position 3 under
     * uiName "home", gives ui_name "home", item_id 12, item_type "goods" and position 3.
     */
    fun toLogBundle(uiName: String, position: Int): Bundle =
        bundleOf("ui_name" to uiName, "item_id" to id, "item_type" to if (isGoods) "goods" else "product", "position" to position)

    companion object {
        // id takes the first non-null of goods id, productId and itemId, else 0, and isGoods is
        // true only when a goods id is present. For example, goods null and productId 40 give id
        // 40 with isGoods false. price prefers the goods' discountPrice over dto.price and stays
        // null when both are null. Missing brand or name become empty strings.
        fun from(dto: RecommendationDto) = RecommendationGoods(
            dto.goods?.id ?: dto.productId ?: dto.itemId ?: 0, dto.goods?.id != null,
            dto.brand?.name.orEmpty(), dto.name.orEmpty(), dto.goods?.discountPrice ?: dto.price,
        )
    }
}

/** A shelf's title with its "more" link. */
@Composable
fun RecommendationHeader(title: String, modifier: Modifier = Modifier, onMoreClick: () -> Unit = {}, isMoreVisible: Boolean = false) {
    Row(modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
        // weight(1f) gives the title all the width the "more" text leaves, which pushes that text
        // to the row's end.
        Text(title, Modifier.weight(1f), style = textStyleOf(TypographyTokens.titleSmall, ColorRoles.highlight))
        if (isMoreVisible) Text(stringResource(R.string.goods_cta_more), Modifier.clickable(onClick = onMoreClick), style = textStyleOf(TypographyTokens.caption, ColorRoles.subtle))
    }
}

/** The shelf's goods, a row each; each row reports its impression once and its taps. */
@Composable
fun RecommendationGoodsList(
    title: String,
    items: List<RecommendationGoods>,
    onClick: (RecommendationGoods, Int) -> Unit,
    onImpression: (RecommendationGoods, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // An empty title draws nothing, so the rows start at the top of the column.
        if (title.isNotEmpty()) Text(title, style = textStyleOf(TypographyTokens.titleSmall, ColorRoles.highlight))
        // The impression effect is keyed on item.id only. A slot reports again when its item id
        // changes, not on mere recomposition, and it passes the position it had when the effect
        // started.
        items.forEachIndexed { position, item ->
            LaunchedEffect(item.id) { onImpression(item, position) }
            // The whole row is the tap target. clickable comes before padding, so the padding lies
            // inside the tappable area.
            Column(Modifier.fillMaxWidth().clickable { onClick(item, position) }.padding(horizontal = 20.dp, vertical = 8.dp)) {
                Text(item.brandName, style = textStyleOf(TypographyTokens.caption, ColorRoles.subtle))
                Text(item.name, style = textStyleOf(TypographyTokens.body, ColorRoles.highlight))
            }
        }
    }
}
