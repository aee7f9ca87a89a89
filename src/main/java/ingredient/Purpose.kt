/*
 * Represents an ingredient purpose by group code and name. It is built from an entity and converts
 * to Ingredient.LegacyPurpose with the same two values.
 */
package ingredient

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import entity.IngredientPurposeEntity

data class Purpose(
    val groupCode: String,
    val groupName: String,
) {

    fun toLegacyPurpose(): Ingredient.LegacyPurpose {
        return Ingredient.LegacyPurpose(
            groupCode = groupCode,
            groupName = groupName,
        )
    }

    /**
     * Because the companion is named, callers can write Purpose.fromEntity or
     * Purpose.IngredientPurposeMapper.fromEntity.
     */
    companion object IngredientPurposeMapper {

        fun fromEntity(entity: IngredientPurposeEntity): Purpose {
            return Purpose(
                groupCode = entity.groupCode,
                groupName = entity.groupName
            )
        }

        /**
         * Keeps the input order, and an empty list gives an empty list.
         */
        fun toLegacyPurposes(purposes: List<Purpose>): List<Ingredient.LegacyPurpose> {
            return purposes.map { it.toLegacyPurpose() }
        }

    }
}
