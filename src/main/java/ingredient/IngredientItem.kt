/*
 * Holds one ingredient of a product's ingredient info between the entity layer and the legacy
 * Ingredient model. fromEntity copies an IngredientEntity field by field and maps its purposes.
 * toIngredient turns the item into the Ingredient that the older screens read, filling defaults
 * for the nullable text.
 */
package ingredient

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import me.IngredientEntity

data class IngredientItem(
    val id: Int,
    val korean: String,
    val english: String,
    val ewg: String?,
    val ewgDataAvailabilityText: String?,
    val purpose: String?,
    val purposes: List<Purpose>,
    val limitation: String,
    val isAllergy: Boolean,
    val isTwenty: Boolean,
    val twentyDetail: String,
    val skinType: String?,
    val cosmedical: String?,
    val skinRemarkGoode: String?,
    val skinRemarkBad: String?,
    val forbidden: String,
    val concentrationInfo: String?,
) {
    /**
     * Maps to the legacy Ingredient model. Nullable text becomes empty, but the availability text
     * and concentrationInfo stay nullable.
     */
    fun toIngredient(): Ingredient {
        // ewgDataAvailability is set only when the availability text exists, so a null check on
        // either field agrees; displayName is always null. A null ewg ends up as "": for example,
        // entity ewg null gives item ewg null, which gives Ingredient ewg "".
        return Ingredient(
            index = this.id,
            korean = this.korean,
            english = this.english,
            ewg = this.ewg.orEmpty(),
            ewgDataAvailability = if (this.ewgDataAvailabilityText != null) "garbage value" else null,
            ewgDataAvailabilityText = this.ewgDataAvailabilityText,
            purpose = this.purpose.orEmpty(),
            purposes = this.purposes.map { it.toLegacyPurpose() },
            limitation = this.limitation,
            isAllergy = this.isAllergy,
            isTwenty = this.isTwenty,
            twentyDescription = this.twentyDetail,
            skinType = this.skinType.orEmpty(),
            cosmedical = this.cosmedical.orEmpty(),
            skinRemarkG = this.skinRemarkGoode.orEmpty(),
            skinRemarkB = this.skinRemarkBad.orEmpty(),
            forbidden = this.forbidden,
            displayName = null,
            concentrationInfo = this.concentrationInfo,
        )
    }

    /**
     * A named companion: Java reaches fromEntity through IngredientItem.IngredientItemCompanion.
     */
    companion object IngredientItemCompanion {
        /**
         * Purposes are mapped through the same mapper IngredientInfo uses.
         */
        fun fromEntity(entity: IngredientEntity): IngredientItem {
            // Copies every field as it is, with nullable ones staying null here. Only purposes are
            // converted, one mapper call per entity purpose, in the same order.
            return IngredientItem(
                id = entity.id,
                korean = entity.korean,
                english = entity.english,
                ewg = entity.ewg,
                ewgDataAvailabilityText = entity.ewgDataAvailabilityText,
                purpose = entity.purpose,
                purposes = entity.purposes.map(Purpose.IngredientPurposeMapper::fromEntity),
                limitation = entity.limitation,
                isAllergy = entity.isAllergy,
                isTwenty = entity.isTwenty,
                twentyDetail = entity.twentyDetail,
                skinType = entity.skinType,
                cosmedical = entity.cosmedical,
                skinRemarkGoode = entity.skinRemarkGoode,
                skinRemarkBad = entity.skinRemarkBad,
                forbidden = entity.forbidden,
                concentrationInfo = entity.concentrationInfo,
            )
        }
    }
}
