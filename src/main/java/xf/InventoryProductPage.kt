package xf

import entity.ProductCardEntity

/** A page of an inventory's products (recommendations/{inventory_code}): its header, its code, its total when paged. */
class InventoryProductPage(
    val headerData: GetRecommendationsUseCase.Header,
    val rawData: String,
    val totalCount: Int? = null,
    val products: List<ProductCardEntity>,
)
