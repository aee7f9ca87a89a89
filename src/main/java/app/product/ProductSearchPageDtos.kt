package app.product

import app.ranking.RankingDetailDto
import com.google.gson.annotations.SerializedName
import entity.ProductCardEntity
import hg.SearchKeywordResult
import product.ProductSearchMeta
import ua.ApplyResponse

/** The meta block of search/products: how many products match in all. */
class ProductSearchMetaDto(@SerializedName("total_count") val totalCount: Int = 0)

/** The meta block of search/search-products: its paging, with the next page's token. */
class SearchProductsMetaDto(@SerializedName("paging") val paging: ApplyResponse.Pagination? = null)

/** search/keyword: what it finds of a term. */
class SearchKeywordDto(@SerializedName("keyword_result") val keywordResult: SearchKeywordResult = SearchKeywordResult())

fun ProductSearchMetaDto.toProductSearchMeta() = ProductSearchMeta(totalCount)

fun ProductDto.toProductSearchItem() =
    ProductCardEntity(id = id, tootuId = encryptedId.orEmpty(), productName = name.orEmpty(), productRating = rating ?: 0.0, productThumbnail = imageUrl)

fun RankingDetailDto.Product.toRankingProduct() =
    ProductDto(id = id, encryptedId = encryptedProductId, name = name, imageUrl = imageUrl, price = null, volume = null, rating = rating, reviewCount = null)
