package model

import app.commerce.SaleGoodDto

/** Goods on sale: what the goods lists show and log (options by their names, the stamp by its id). */
data class Goods(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val price: Int,
    val originalPrice: Int,
    val discountRate: Int,
    val isSoldOut: Boolean,
    val isSample: Boolean,
    val options: List<Option>,
    val stamp: Stamp?,
    val brandName: String = "",
) {
    data class Option(val id: Int, val value: String)

    data class Stamp(val id: Int)

    companion object {
        fun SaleGoodDto.toGoods(): Goods = Goods(
            id = id,
            name = name.orEmpty(),
            imageUrl = imageUrl,
            price = price,
            originalPrice = consumerPrice,
            discountRate = discountRate,
            isSoldOut = isSoldout,
            isSample = isSample,
            options = options.orEmpty().map { Option(it.id, it.name.orEmpty()) },
            stamp = null,
            brandName = brand?.name.orEmpty(),
        )

        /** A row of search/goods. */
        fun fromDto(dto: app.product.SearchGoodsDto): Goods = dto.goods.toGoods()
    }
}
