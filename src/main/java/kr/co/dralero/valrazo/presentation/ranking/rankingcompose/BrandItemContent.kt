/*
 * Renders one brand row of a lazy list from its position. It looks up the brand at that index,
 * reads its name, subtitle, rank, product count and selection flag, and passes them to brandItem
 * with a full-width modifier. The click handler is a BrandPreviewClick kept in the composer's
 * remembered slot. It is rebuilt only when the callback or the brand changes, so repeated passes
 * reuse one instance. Change bits for the scope and the index decide whether the whole body can be
 * skipped.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.brandItem
import t9.IndexedItemContent
import xi.BrandEventModel
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * 브랜드 아이템
 */
class BrandItemContent(
    val items: List<BrandEventModel>,
    val onBrandPreviewClick: (BrandEventModel) -> Unit,
) : IndexedItemContent {
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // $dirty starts from the caller's bits. An argument whose bits (mask 14 for the scope, 112
        // for the index) are zero is checked with the composer, adding 4 or 32 when it changed and
        // 2 or 16 when it did not.
        var `$dirty`: Int = `$changed`
        if (((`$changed` and 14) == 0)) {
            `$dirty` = `$changed` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        }
        if (((`$changed` and 112) == 0)) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // The body is skipped and the last output kept only when the masked $dirty equals 146 and
        // the composer is skipping. For example, $changed 0 with no changes gives $dirty 18, so
        // the body still runs.
        if ((`$dirty` and 731) == 146 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)"
                )
            }
            // index must lie within items; the brand read here feeds every argument passed to
            // brandItem.
            val brand = items[index]
            // Groups close in reverse order: the inner remember group closes before brandItem, and
            // this outer group closes after it returns.
            `$composer`.startReplaceableGroup(-266450725)
            val modifier = Modifier.fillMaxWidth()
            val name = brand.info.name
            val subtitle = brand.info.subtitle
            val rank = brand.rank
            val productCount = brand.productCount
            val isSelected = brand.isSelected
            `$composer`.startReplaceableGroup(822698945)
            // `or` runs both changed() checks on every pass, so the composer sees the same
            // sequence of comparisons whether or not the first reports a change.
            val invalid = `$composer`.changed(onBrandPreviewClick) or `$composer`.changed(brand)
            var remembered = `$composer`.rememberedValue()
            // Composer.Empty means nothing has been stored yet, as on the first composition.
            if (invalid || remembered === Composer.Empty) {
                remembered = BrandPreviewClick(onBrandPreviewClick, brand)
                `$composer`.updateRememberedValue(remembered)
            }
            // Only BrandPreviewClick instances are stored in this slot, so the cast to a plain
            // click lambda holds.
            val onClick = remembered as () -> Unit
            `$composer`.endReplaceableGroup()
            brandItem(
                modifier = modifier,
                name = name,
                rank = rank,
                productCount = productCount,
                isSelected = isSelected,
                subtitle = subtitle,
                onClick = onClick,
                `$composer`,
                6,
                0
            )
            `$composer`.endReplaceableGroup()
            // Tracing start and end are guarded by the same check, so they stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
