/*
 * Holds a product's image and notice-image URL lists, built by fromResponse. A missing goodsDetail
 * or a missing list becomes an empty list rather than null.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import commerce.ProductResponse

data class GoodsImageEntity(
    val imgUrls: List<String>,
    val imageNoticeUrl: List<String>,
) {
    companion object {
        fun ProductResponse.fromResponse() = GoodsImageEntity(
            imgUrls = goodsDetail?.imageUrls ?: emptyList(),
            imageNoticeUrl = goodsDetail?.noticeImageUrls ?: emptyList()
        )
    }
}
