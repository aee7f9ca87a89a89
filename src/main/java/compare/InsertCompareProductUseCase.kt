package compare

import comparestate.CompareItemResult

/**
 * Puts a product in the compare list. Only one product type can be compared at a time: a product of
 * the other type is refused (TypeDiverged...) unless replace is set, which empties the list first.
 */
class InsertCompareProductUseCase(private val store: CompareProductStore) {
    fun insert(product: CompareProductEntity, replace: Boolean): CompareItemResult {
        val products = if (replace) emptyList() else store.load()
        return when {
            products.any { it.productId == product.productId } -> CompareItemResult.AlreadyAdded
            products.isNotEmpty() && products.first().productType != product.productType ->
                if (product.productType == productmodel.ProductType.FOOD.name) CompareItemResult.TypeDivergedFood
                else CompareItemResult.TypeDivergedCosmetic
            products.size >= CompareProductStore.LIMIT -> CompareItemResult.Full
            else -> {
                store.save(products + product)
                CompareItemResult.Add
            }
        }
    }
}
