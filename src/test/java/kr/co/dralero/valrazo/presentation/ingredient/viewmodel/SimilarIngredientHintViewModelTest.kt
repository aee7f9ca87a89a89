/*
 * Checks the view model behind the similar-ingredient finder's entrance, against the shared test
 * server and against a port with nothing listening. loadHintSections fills hintSections and
 * loadState, and await polls either one until it holds a value. The loaded sections are also
 * passed to SimilarIngredientHintAdapter to check how headers and products are laid out in one
 * list.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import app.api.ApiService
import ih.ResourceStatus
import kr.co.dralero.valrazo.presentation.ingredient.view.SimilarIngredientHintAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn
import usecase.GetSimilarIngredientHintSectionUseCase

/** The data the similar-ingredient finder's entrance rests on: hint sections by category, the list's headers, and a failed load. */
@RunWith(RobolectricTestRunner::class)
class SimilarIngredientHintViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Reads up to 50 times, idling the app between tries. The final read()!! throws if the value
     * is still null, which fails the test.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(50) { read()?.let { return it }; AppStart.idle() }
        return read()!!
    }

    @Test
    fun sectionsByCategoryAndTheirHeaders() {
        // The use case gets the signed-in component's API service, so it talks to the server
        // started for the class.
        val vm = SimilarIngredientHintViewModel(GetSimilarIngredientHintSectionUseCase(SignIn.component().api(ApiService::class.java)))
        vm.loadHintSections()
        val sections = await { vm.hintSections.value }
        // cosmetics only (no food), by category in the store's order
        assertEquals(listOf("스킨/토너", "에센스/세럼", "크림", "립"), sections.map { it.title })
        assertEquals(listOf("1025 독도 토너", "다이브인 토너"), sections[0].products.map { it.name })
        assertEquals("라운드랩", sections[0].products[0].brandName)
        // Both click callbacks do nothing; only the layout of rows is checked.
        val adapter = SimilarIngredientHintAdapter({ _, _ -> }, { _, _ -> })
        adapter.setSections(sections)
        // There are 10 rows: the four section headers plus six products. Section 0 has its header
        // at row 0 and its two products at rows 1 and 2, so the next header is at row 3.
        assertEquals(10, adapter.itemCount)
        assertTrue(adapter.isSectionHeader(0) && !adapter.isSectionHeader(1) && adapter.isSectionHeader(3))
    }

    @Test
    fun unreachableServerSetsTheErrorState() {
        // Port 9 is expected to refuse connections, so the load fails.
        val dead = SignIn.component().apiServiceFactory().create("http://127.0.0.1:9/", ApiService::class.java)
        val vm = SimilarIngredientHintViewModel(GetSimilarIngredientHintSectionUseCase(dead))
        vm.loadHintSections()
        assertTrue(await { vm.loadState.value }.status is ResourceStatus.ErrorState)
        // On failure hintSections stays null, not an empty list.
        assertEquals(null, vm.hintSections.value)
    }
}
