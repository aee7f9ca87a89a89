/*
 * Maps a matched-ingredient entity into a domain model, converting each main ingredient with
 * SimilarIngredient.fromEntity.
 */
package ingredient

import entity.MatchedIngredientEntity

data class MatchedIngredientInfo(
    val mainIngredients: List<SimilarIngredient>,
    val matchedCount: Int,
) {

    companion object {
        /**
         * List order is kept, and matchedCount is copied from the entity rather than taken from
         * the list size.
         */
        fun fromEntity(entity: MatchedIngredientEntity): MatchedIngredientInfo {
            return MatchedIngredientInfo(
                mainIngredients = entity.mainIngredients.map { SimilarIngredient.fromEntity(it) },
                matchedCount = entity.matchedCount
            )
        }
    }
}
