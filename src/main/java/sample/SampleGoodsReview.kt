package sample

import uimodel.ProductReviewUiModel

/** The reviews collected for a sample product: the related products with their rating and review count. */
data class SampleGoodsReview(val items: List<ProductReviewUiModel.Item>) {

    /** The items' review count, their rating (weighted by review count) as a percent of the top rating 5, shown when there are items. */
    val summary: Summary
        get() {
            val count = items.sumOf { it.reviewCount }
            val rating = if (count == 0) 0.0 else items.sumOf { it.rating * it.reviewCount } / count
            return Summary(Math.round(rating / 5 * 100).toInt(), count, items.isNotEmpty())
        }

    class Summary(val satisfactionRate: Int, val reviewCount: Int, val isAvailable: Boolean)

    companion object {
        fun empty() = SampleGoodsReview(emptyList())
    }
}
