/*
 * The product kind that ProductDetailInfo.from derives from ProductEntity.isFood.
 */
package productmodel

enum class ProductType {
    COSMETIC,
    FOOD
}
