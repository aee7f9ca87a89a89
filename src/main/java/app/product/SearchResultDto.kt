package app.product

import app.dto.BrandDto
import app.productlist.ProductListItemDto
import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api: what search finds of a term, a few of each kind. */
class SearchResultDto(
    @SerializedName("products") val products: List<ProductListItemDto>?,
    @SerializedName("brands") val brands: List<BrandDto>?,
    @SerializedName("reviews") val reviews: List<SearchReviewDto>?,
)
