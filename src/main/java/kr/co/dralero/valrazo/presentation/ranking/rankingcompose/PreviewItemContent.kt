/*
 * Renders one product row of a ranking's preview list from its position. It takes the product at
 * that index and feeds its detail, brand, price, discount, review and stock fields to
 * rankingProductItem. Impressions go through a remembered ReportPreviewImpression that fixes the
 * ranking item and the index, attached with the impression modifier. Clicks go through a
 * PreviewProductClick holding the item and the product. Both wrappers finally call
 * onPreviewImpression or onPreviewClick with item.ranking, and change bits for the scope and the
 * index decide whether the body is skipped.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.rankingProductItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import t9.IndexedItemContent
import xi.RankingItem
import xi.RankingProduct

/**
 * 미리보기 아이템
 */
class PreviewItemContent(
    val items: List<RankingProduct>,
    val onPreviewImpression: (Ranking, RankingProduct, Int) -> Unit,
    val item: RankingItem,
    val onPreviewClick: (Ranking, RankingProduct) -> Unit,
) : IndexedItemContent {
    override fun invoke(
        `$this$itemsIndexed`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // As in the brand row, an argument whose caller bits are zero is checked with the
        // composer: 4 or 2 for the scope, 32 or 16 for the index.
        var `$dirty`: Int = `$changed`
        if (((`$changed` and 14) == 0)) {
            `$dirty` = `$changed` or (if (`$composer`.changed(`$this$itemsIndexed`)) 4 else 2)
        }
        if (((`$changed` and 112) == 0)) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // The whole row is skipped only when the masked $dirty equals 146 and the composer is
        // skipping.
        if ((`$dirty` and 731) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)"
                )
            }
            // index must lie within items, the preview products of this one ranking item.
            val product = items[index]
            `$composer`.startReplaceableGroup(-265967311)
            val modifier = Modifier
            `$composer`.startReplaceableGroup(822706695)
            // the impression callback is remembered until the callback, the item or the index changes
            val keysChanged = `$composer`.changed(onPreviewImpression) or `$composer`.changed(item)
            // The index counts as changed when its $dirty bits are unsettled and the composer
            // reports a change, or when they already equal 32. For example, bits 32 give true,
            // while bits 16 give 16 xor 48 = 32 (not above 32) and 16 and 48 = 16, so false.
            val invalid = ((((`$dirty` and 112) xor 48) > 32 && `$composer`.changed(index)) ||
                ((`$dirty` and 48) == 32)) or keysChanged
            var remembered = `$composer`.rememberedValue()
            // A new wrapper is stored whenever any key changed or on the first pass, so
            // impressions always report the current index and item.
            if (invalid || remembered === Composer.Empty) {
                remembered = ReportPreviewImpression(
                    onPreviewImpression = onPreviewImpression,
                    item = item,
                    index = index
                )
                `$composer`.updateRememberedValue(remembered)
            }
            // Only ReportPreviewImpression instances are stored in this slot, so the cast holds.
            val onImpression = remembered as (RankingProduct) -> Unit
            `$composer`.endReplaceableGroup()
            // A null name shows as an empty string, and the discount rate is used when present,
            // else detail.discountPrice. Prices are visible only for SHOPPING rankings, and a
            // PreviewProductClick is built for this product on each pass.
            rankingProductItem(
                modifier = modifier.impression(product = product, onImpression = onImpression),
                name = product.detail.name ?: "",
                newReviewVisible = product.isNew,
                reviewCount = product.reviewCount,
                price = product.price,
                adVisible = product.isAd,
                brandName = product.brandInfo.brandName,
                imageUrl = product.detail.imageUrl,
                optionName = product.detail.subtitle,
                origPrice = product.detail.originalPrice,
                discPrice = (product.discount?.rate ?: product.detail.discountPrice),
                discTagContent = product.discount?.label,
                outOfStock = product.detail.isOutOfStock,
                priceVisible = item.ranking.type == Ranking.Type.SHOPPING,
                onClick = PreviewProductClick(onPreviewClick, item, product),
                `$composer`,
                0,
                0,
                0
            )
            // This closes the outer group opened after reading the product; the remember group was
            // closed earlier.
            `$composer`.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
