/*
 * Saves the stored list without every entry sharing the product's id.
 */
package compare

class DeleteCompareProductUseCase(private val store: CompareProductStore) {
    fun delete(product: CompareProductEntity) {
        store.save(store.load().filter { it.productId != product.productId })
    }
}
