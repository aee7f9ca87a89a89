/*
 * Opens the ingredient dictionary screen and checks that each of its five theme rows starts its
 * own list activity. It waits for the theme texts, then clicks each row by id and reads the
 * recorded started intent. Each call to nextStartedActivity takes one recorded intent, so every
 * click is paired with exactly one read, in the same order.
 */
package kr.co.dralero.valrazo.search

import android.view.View
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.dictionary.DICContentAllergyActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentCosmedicalActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentEWGActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentSkinTypeActivity
import kr.co.dralero.valrazo.presentation.dictionary.DICContentTwentyActivity
import kr.co.dralero.valrazo.search.view.IngredientDictionaryActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** From the dictionary: its entrance lists the theme lists, and each row opens its list. */
@RunWith(RobolectricTestRunner::class)
class DictionaryEntranceThemesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theEntranceRowsOpenTheThemeLists() {
        val dictionary = AppStart.launch(activity = IngredientDictionaryActivity::class.java.name)
        // Waiting for a theme title means the entrance has loaded before any row is clicked.
        val texts = AppStart.textsOnceShown(dictionary, "20가지 주의 성분")
        // Kotlin's assert runs only when JVM assertions are enabled, unlike the assertEquals
        // checks below.
        assert("알레르기 주의 성분" in texts) { "$texts" }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        dictionary.findViewById<View>(R.id.ingredient_dictionary_theme_twenty)!!.performClick()
        assertEquals(DICContentTwentyActivity::class.java.name, app.nextStartedActivity.component!!.className)
        dictionary.findViewById<View>(R.id.ingredient_dictionary_theme_allergy)!!.performClick()
        assertEquals(DICContentAllergyActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // The remaining three rows are paired with their activity classes and checked in one loop,
        // each click followed by its one read.
        for ((row, screen) in listOf(R.id.ingredient_dictionary_theme_cosmedical to DICContentCosmedicalActivity::class.java,
                R.id.ingredient_dictionary_theme_skin_type to DICContentSkinTypeActivity::class.java, R.id.ingredient_dictionary_theme_ewg to DICContentEWGActivity::class.java)) {
            dictionary.findViewById<View>(row)!!.performClick()
            assertEquals(screen.name, app.nextStartedActivity.component!!.className)
        }
    }
}
