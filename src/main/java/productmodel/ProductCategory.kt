/*
 * Product categories; ProductDetailInfo.from only ever sets COSMETIC or FOOD.
 */
package productmodel

enum class ProductCategory {
    COSMETIC,
    FOOD,
    HEALTH_FUNCTIONAL_FOOD,
    FUNCTIONAL_LABELING_FOOD
}
