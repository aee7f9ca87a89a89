package me

/** The goods of an ingredient-matched product: its price, capacity and discount; each may be absent. */
data class GoodsEntity(
    val price: Int?,
    val capacity: String?,
    val discountRate: Int?,
)
