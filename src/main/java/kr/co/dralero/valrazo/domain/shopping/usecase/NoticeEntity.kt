/*
 * Maps a ProductResponse to an optional short notice and the first image URL, and offers an
 * all-null empty instance.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import commerce.ProductResponse

data class NoticeEntity(
    val shortNotice: String?,
    val noticeImgUrl: String?
) {

    companion object {
        fun ProductResponse.fromResponse() = NoticeEntity(
            // An empty short notice is treated as no notice.
            shortNotice = goodsDetail?.shortNotice.let {
                if (it.isNullOrEmpty()) {
                    null
                } else goodsDetail?.shortNotice
            },
            noticeImgUrl = goodsDetail?.imageUrls?.firstOrNull()
        )

        /**
         * Equals what fromResponse produces when goodsDetail is null, since both fields then
         * become null.
         */
        fun empty() = NoticeEntity(
            shortNotice = null,
            noticeImgUrl = null
        )
    }
}
