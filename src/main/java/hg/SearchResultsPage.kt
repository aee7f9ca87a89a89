package hg

import entity.ProductCardEntity

/** A page of the searched goods; [nextSignature] is the token of the next page ("" at the end). */
class SearchResultsPage(val nextSignature: String, val products: List<ProductCardEntity>)
