/*
 * Wraps a single ingredient name, built from a SimilarIngredientEntity by copying its name.
 */
package ingredient

import entity.SimilarIngredientEntity

data class SimilarIngredient(val name: String) {

    companion object {
        fun fromEntity(entity: SimilarIngredientEntity): SimilarIngredient {
            return SimilarIngredient(
                name = entity.name
            )
        }

    }
}
