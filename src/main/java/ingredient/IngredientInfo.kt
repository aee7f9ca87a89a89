/*
 * Domain model built from an IngredientInfoEntity. fromEntity maps the numeric product type to
 * ProductType and converts purposes, top-level ingredients and per-sub-product ingredient lists
 * through their own fromEntity mappers. Either ingredient list may be null, as in the entity, and
 * the product type decides which one IngredientDetail reads.
 */
package ingredient

import me.IngredientInfoEntity
import me.SubProductEntity

data class IngredientInfo(
    val productType: ProductType?,
    val purposeDefaultOrder: List<Purpose>,
    val ingredients: List<IngredientItem>?,
    val subProductIngredients: List<SubProductIngredient>?,
) {
    /**
     * Set once at construction; a null or PRODUCT type gives false.
     */
    val isSubProduct: Boolean = productType == ProductType.SUB_PRODUCT

    data class SubProductIngredient(
        val subProductId: Int,
        val subProductName: String,
        val ingredients: List<IngredientItem>,
    ) {
        companion object SubProductIngredientCompanion {
            fun fromEntity(entity: SubProductEntity): SubProductIngredient {
                return SubProductIngredient(
                    subProductId = entity.subProductId,
                    subProductName = entity.subProductName,
                    ingredients = entity.ingredients.map(IngredientItem.IngredientItemCompanion::fromEntity)
                )
            }
        }
    }

    enum class ProductType {
        PRODUCT,
        SUB_PRODUCT;

        companion object {
            /**
             * Code 1 gives PRODUCT and code 2 gives SUB_PRODUCT; any other code, such as 0 or 3,
             * gives null.
             */
            fun fromCode(code: Int): ProductType? {
                return when (code) {
                    1 -> PRODUCT
                    2 -> SUB_PRODUCT
                    else -> null
                }
            }
        }
    }

    companion object IngredientInfoCompanion {
        fun fromEntity(entity: IngredientInfoEntity): IngredientInfo {
            return IngredientInfo(
                productType = ProductType.fromCode(entity.productType),
                purposeDefaultOrder = entity.purposes.map(Purpose.IngredientPurposeMapper::fromEntity),
                ingredients = entity.ingredients?.map(IngredientItem.IngredientItemCompanion::fromEntity),
                subProductIngredients = entity.subProductIngredients?.map(SubProductIngredient.SubProductIngredientCompanion::fromEntity)
            )
        }
    }
}
