package sample

import uimodel.ProductReviewUiModel

/** The reviews collected for a sample product: the related products with their rating and review count. */
data class SampleGoodsReview(val items: List<ProductReviewUiModel.Item>) {

    companion object {
        fun empty() = SampleGoodsReview(emptyList())
    }
}
