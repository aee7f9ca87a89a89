package productdetail

import app.dto.SearchResultTab
import productdto.PopularProductDto

/** A product's rating, review count, popular product and rankings; rankings are never null. */
data class CommonDomain(
    val averageRating: Double,
    val reviewCount: Int,
    val popularProduct: PopularProductDto?,
    val rankings: List<SearchResultTab>,
)
