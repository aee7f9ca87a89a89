/*
 * Copies a list Product's ids, name, brand and image into a CompareProduct, adding the compare id
 * and product type the caller passes.
 */
package productmodel

import kr.co.dralero.valrazo.presentation.compare.model.CompareProduct

object ProductCompareMapper {
    fun map(product: Product, compareId: Int, productType: ProductType) = CompareProduct(
        productId = product.id,
        encryptedId = product.encryptedId,
        name = product.name,
        brandName = product.brandName,
        imageUrl = product.imageUrl,
        compareId = compareId,
        productType = productType,
    )
}
