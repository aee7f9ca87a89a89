package goodsmodel

/** A goods on sale of a product, as the "more products" sheet lists it. */
data class MoreProductsGoods(
    val id: Int,
    val name: String,
    val price: Int,
    val isSample: Boolean,
    val options: List<Option> = emptyList(),
    val stamp: Stamp? = null,
) {
    data class Option(val value: String)
    data class Stamp(val id: Int)
}
