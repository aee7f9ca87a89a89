package app.product

import com.google.gson.annotations.SerializedName

/** Request body of products/search/keyword: the keyword searched and how many suggestions to keep. */
class ProductSearchKeywordRequest(
    @SerializedName("keyword") val keyword: String,
    @SerializedName("limit") val limit: Int,
)
