package product

/** Where a product's ranking is read: the ranking of its category. */
data class RankingEntry(val categoryId: Int)
