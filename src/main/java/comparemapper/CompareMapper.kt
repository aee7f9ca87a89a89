/*
 * Converts compare products between the screen model and the stored entity, keeping the product
 * type as its enum constant name.
 */
package comparemapper

import compare.CompareProductEntity
import kr.co.dralero.valrazo.presentation.compare.model.CompareProduct

object CompareMapper {
    fun toEntity(product: CompareProduct) = CompareProductEntity(
        product.productId, product.encryptedId, product.name, product.brandName, product.imageUrl,
        product.compareId, product.productType.name
    )

    /**
     * valueOf throws IllegalArgumentException when a stored type name matches no ProductType
     * constant.
     */
    fun toCompareProduct(entity: CompareProductEntity) = CompareProduct(
        entity.productId, entity.encryptedId, entity.name, entity.brandName, entity.imageUrl,
        entity.compareId, productmodel.ProductType.valueOf(entity.productType)
    )
}
