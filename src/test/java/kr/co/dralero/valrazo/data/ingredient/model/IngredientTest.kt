/*
 * Checks the values Ingredient derives, on a model where only the Korean name list and the
 * concentration text vary.
 */
package kr.co.dralero.valrazo.data.ingredient.model

import org.junit.Assert.assertEquals
import org.junit.Test

class IngredientTest {

    /**
     * korean is fixed, so the fallback display name is known.
     */
    private fun ingredient(koreanNames: List<String>?, concentration: String? = null) = Ingredient(
        index = 1, koreanNames = koreanNames, korean = "정제수", english = "Water", ewg = "1_2",
        ewgDataAvailability = null, ewgDataAvailabilityText = null, purpose = null, limitation = null,
        twentyDescription = null, skinType = null, cosmedical = null, skinRemarkG = null, skinRemarkB = null,
        forbidden = null, displayName = null, concentrationInfo = concentration, purposes = null,
    )

    @Test
    fun displayNameIsTheFirstKoreanNameOrTheKoreanName() {
        // buildDisplayName must run before displayName is read; when names are present, the first
        // one wins.
        assertEquals("히알루론산", ingredient(listOf("히알루론산", "하이알루로닉애씨드")).apply { buildDisplayName() }.displayName)
        // Null koreanNames fall back to korean.
        assertEquals("정제수", ingredient(null).apply { buildDisplayName() }.displayName)
    }

    @Test
    fun concentrationSplitsIntoValueAndUnit() {
        // "5, %" splits at the comma with the space dropped, giving 5 as the value and % as the
        // unit.
        val item = ingredient(null, "5, %")
        assertEquals("5", item.getConcentrationValue())
        assertEquals("%", item.getConcentrationUnit())
    }
}
