/*
 * Returns the stored compare list, empty when either preference key is missing.
 */
package compare

class ProductCompareUseCase(private val store: CompareProductStore) {
    fun load(): List<CompareProductEntity> = store.load()
}
