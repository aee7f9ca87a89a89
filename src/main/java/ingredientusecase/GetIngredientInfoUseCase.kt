/*
 * Loads a product's ingredient info and turns the response's data into entities, replacing missing
 * values with defaults. fetch maps the call's result through the private toEntity extensions: the
 * product first, then its purposes, ingredients and sub-products.
 */
package ingredientusecase

import app.api.ApiService
import app.ingredient.ProductIngredientInfoDto
import entity.IngredientPurposeEntity
import io.reactivex.Single
import me.IngredientEntity
import me.IngredientInfoEntity
import me.SubProductEntity

/** A product's ingredient info (products/{product_id}/ingredient-info) as entities. */
class GetIngredientInfoUseCase(private val apiService: ApiService) {
    fun fetch(productId: Int): Single<IngredientInfoEntity> =
        apiService.getProductIngredientInfo(productId).map { it.data.toEntity() }

    /**
     * A missing productType becomes 0 and missing purposes become an empty list. Missing
     * ingredient or sub-product lists stay null, so callers can tell an absent list from an empty
     * one.
     */
    private fun ProductIngredientInfoDto.toEntity() = IngredientInfoEntity(
        productType = productType ?: 0,
        purposes = purposes.orEmpty().map { it.toEntity() },
        ingredients = ingredients?.map { it.toEntity() },
        subProductIngredients = subProductIngredients?.map { sub ->
            SubProductEntity(sub.id, sub.name.orEmpty(), sub.ingredients.orEmpty().map { it.toEntity() })
        },
    )

    private fun ProductIngredientInfoDto.Purpose.toEntity() = IngredientPurposeEntity(groupCode.orEmpty(), groupName.orEmpty())

    /**
     * korean falls back to name, then to ""; null or absent flags become false, so only true
     * counts.
     */
    private fun ProductIngredientInfoDto.Ingredient.toEntity() = IngredientEntity(
        id = id,
        korean = korean ?: name.orEmpty(),
        english = english.orEmpty(),
        ewg = ewg,
        ewgDataAvailabilityText = ewgDataAvailabilityText,
        purpose = purpose,
        purposes = purposes.orEmpty().map { it.toEntity() },
        limitation = limitation.orEmpty(),
        isAllergy = isAllergy == true,
        isTwenty = isTwenty == true,
        twentyDetail = twentyDetail.orEmpty(),
        skinType = skinType,
        cosmedical = cosmedical,
        skinRemarkGoode = skinRemarkG,
        skinRemarkBad = skinRemarkB,
        forbidden = forbidden.orEmpty(),
        concentrationInfo = concentrationInfo,
    )
}
