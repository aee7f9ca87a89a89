package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import app.dto.BrandDto.Companion.toDomain
import brand.BrandEntity
import entity.ProductCardEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import review.Review

/** What search (AS.search) finds of a term for the result's 통합 tab: brands, products, reviews and the totals. */
class TextSearchAllUseCase(private val apiService: ApiService) {
    fun execute(query: String): Flow<Result> = flow {
        val page = apiService.search(query)
        // Without meta, all three totals below become 0.
        val counts = page.meta?.counts
        emit(
            Result(
                keywords = emptyList(),
                brands = page.data?.brands.orEmpty().map { it.toDomain() },
                products = page.data?.products.orEmpty().map {
                    ProductCardEntity(id = it.id, productName = it.name.orEmpty(), brandName = it.brand?.name.orEmpty(),
                        productRating = it.rating.toDouble(), productClassifyThumbnail = it.imageUrl.orEmpty())
                },
                reviews = page.data?.reviews.orEmpty().map {
                    // Review ids and hashed product ids are turned into strings here. A review
                    // without a product gets "" as its product id.
                    Review(it.id.toString(), it.rating, it.contents.orEmpty(), it.user?.nickname.orEmpty(),
                        Review.Product(it.product?.productIdHashed?.toString().orEmpty(), it.product?.name.orEmpty(), it.product?.brand?.name.orEmpty()))
                },
                goodsTotalCount = counts?.goodsCount ?: 0,
                productsCount = counts?.productCount ?: 0,
                reviewsTotalCount = counts?.reviewCount ?: 0,
            )
        )
    }

    data class Result(
        val keywords: List<String>,
        val brands: List<BrandEntity>,
        val products: List<ProductCardEntity>,
        val reviews: List<Review>,
        val goodsTotalCount: Int,
        val productsCount: Int,
        val reviewsTotalCount: Int,
    )
}
