/*
 * Turns a list of ingredients and a default purpose order into an ingredient summary, then
 * publishes it through three LiveData streams: the full detail, its purpose-group summary and its
 * skin-type summary. loadIngredients also sets two flags the screen can read: whether any purpose
 * group holds ingredients, and whether any of the oily, dry or sensitive lists is non-empty.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import ingredient.IngredientDetail
import ingredient.IngredientPurposeGroup
import ingredient.IngredientSkinType
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient.LegacyPurpose
import kr.co.dralero.valrazo.presentation.util.IngredientSummaryBuilder

class IngredientViewModel : BaseViewModel() {
    var hasMatchedIngredients = false
        private set
    var hasSuggestions = false
        private set

    private val groupsLiveData = MutableLiveData<IngredientPurposeGroup>()
    private val summaryLiveData = MutableLiveData<IngredientSkinType>()
    private val analysisLiveData = MutableLiveData<IngredientDetail>()

    val groups: LiveData<IngredientPurposeGroup> = groupsLiveData
    val summary: LiveData<IngredientSkinType> = summaryLiveData
    val analysis: LiveData<IngredientDetail> = analysisLiveData

    fun loadIngredients(ingredients: List<Ingredient>, purposeDefaultOrder: List<LegacyPurpose>) {
        // The flags are reset first, so observers of analysis, which is set before either flag is
        // recomputed, read false.
        hasMatchedIngredients = false
        hasSuggestions = false

        val ingredientDetail = IngredientDetail(
            ingredients = ingredients,
            summary = IngredientSummaryBuilder.buildIngredientSummary(ingredients, purposeDefaultOrder)
        )

        analysisLiveData.value = ingredientDetail

        // Each flag is set before its LiveData value, so observers called from that assignment
        // already see the new flag.
        with(ingredientDetail.summary.purposeGroupSummary) {
            hasMatchedIngredients = purposeGroups
                .flatMap { it.ingredients }
                .isNotEmpty()

            groupsLiveData.value = this
        }

        with(ingredientDetail.summary.skinTypeSummary) {
            hasSuggestions = oilyIngredients.isNotEmpty()
                    || dryIngredients.isNotEmpty()
                    || sensitiveIngredients.isNotEmpty()

            summaryLiveData.value = this
        }
    }
}
