package app.product

import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api: how many of each kind search found in all. */
class SearchPageInfo(@SerializedName("counts") val counts: Counts?) {
    class Counts(
        @SerializedName("product_count") val productCount: Int,
        @SerializedName("review_count") val reviewCount: Int,
        @SerializedName("search_product_count") val goodsCount: Int,
    )
}
