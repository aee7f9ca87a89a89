/*
 * Converts a GoodsEntity into a model whose price, capacity and discount rate are all nullable.
 */
package ingredient

import me.GoodsEntity

data class Goods(
    val price: Int?,
    val capacity: String?,
    val discountRate: Int?,
) {
    companion object GoodsCompanion {
        fun fromEntity(entity: GoodsEntity): Goods {
            // Null fields pass through unchanged, and no defaults are filled in.
            return Goods(
                price = entity.price,
                capacity = entity.capacity,
                discountRate = entity.discountRate,
            )
        }
    }
}
