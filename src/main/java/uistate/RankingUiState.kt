package uistate

import product.RankingEntry
import productcard.ProductCard

/** The ranking section of a product: its category's name, the other ranked products and where the ranking is read. */
data class RankingUiState(val categoryName: String, val products: List<ProductCard>, val entry: RankingEntry)
