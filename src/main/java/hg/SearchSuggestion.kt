package hg

import entity.ProductCardEntity
import ze.SearchResultEntity

/** The integrated search of a term: a few of each kind found, with how many there are in all. */
class SearchSuggestion(
    val products: List<ProductCardEntity>,
    val productCount: Int,
    val brands: List<SearchResultEntity.BrandEntity>,
    val brandCount: Int,
    val categories: List<SearchCategory>,
    val categoryCount: Int,
    val searchProducts: List<ProductCardEntity>,
    val searchProductCount: Int,
)
