/*
 * Exercises the award, brand and brand-search view models directly, with no screen, against the
 * server that AppStart starts. Each test builds a view model on the signed-in component's
 * ApiService and starts a load. It then polls the state with await until a value arrives and
 * checks the ordering, the lookup and the empty and not-found results.
 */
package kr.co.dralero.valrazo.presentation.award.viewmodel

import app.api.ApiService
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandSearchProductViewModel
import kr.co.dralero.valrazo.presentation.brand.viewmodel.BrandViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The rules the awards tab and the brand screens rest on: order, the link's award, not found, no match. */
@RunWith(RobolectricTestRunner::class)
class CatalogViewModelsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private val api get() = SignIn.component().api(ApiService::class.java)

    /**
     * Calls read up to 50 times, idling the looper between tries, and returns the first non-null
     * value. If every try is null it reads once more, and the !! fails the test.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(50) { read()?.let { return it }; AppStart.idle() }
        return read()!!
    }

    @Test
    fun awardsNewestFirstAndTheLinkedAwardElseTheFirstPage() {
        val vm = AwardViewModel(api)
        vm.loadYears()
        assertEquals(listOf(2024, 2023), await { vm.years.value }.map { it.year })
        // pageOf maps an award id to its page in the newest-first list. Id 2, the 2023 award, is
        // at index 1, and the unknown id 999 falls back to page 0.
        assertEquals(1, vm.pageOf(2))
        assertEquals(0, vm.pageOf(999))
        vm.loadHome(1)
        // winners by rank: rank 1 first
        assertEquals(listOf(1, 1, 2), await { vm.homes.value[1] }.products!!.map { it.rank })
    }

    @Test
    fun brandOfUnknownIdIsNotFoundAndABrandKeepsOnlySubCategories() {
        val vm = BrandViewModel(api)
        vm.load(999)
        // takeIf turns Loading into null, so await keeps polling until the state has settled.
        assertEquals(BrandViewModel.UiState.NotFound, await { vm.uiState.value.takeIf { it != BrandViewModel.UiState.Loading } })
        val found = BrandViewModel(api).apply { load(1) }
        val loaded = await { found.uiState.value as? BrandViewModel.UiState.Loaded }
        // At least one category must be listed, and every listed category must be deeper than the
        // first level.
        assertTrue(loaded.categories.isNotEmpty() && loaded.categories.all { it.depth > 1 })
    }

    @Test
    fun brandProductSearchWithoutMatchIsEmpty() {
        val vm = BrandSearchProductViewModel(api)
        vm.search(2, "크림")
        assertEquals(emptyList<Any>(), await { vm.products.value })
    }
}
