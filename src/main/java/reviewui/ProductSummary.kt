package reviewui

import reviewdata.ReviewHeader

/** The product review list's summary: its average [rating] as [title], and the photo strip ([images] of [totalCount]). */
class ProductSummary(header: ReviewHeader) {
    val title: String = String.format("%.1f", header.rating)
    val rating: Float? = header.rating.toFloat()
    val images: List<ReviewImageUrl> = header.images
    val totalCount: Int = header.imageCount
}

/** A photo of the photo strip: the review it belongs to. */
data class ReviewImageUrl(val url: String?, val reviewId: Int, val imageId: Int)

/** A filter button of the filter drawer: checked, its text (the chip's label) and its tag (the value sent). */
data class FilterOption(val checked: Boolean, val name: String, val value: String)
