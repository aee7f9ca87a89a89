/*
 * Runs SearchBrandsUseCase over the signed-in component's ApiService against a server started once
 * for the class. It checks that a later page keeps the overall total and that a keyword matches or
 * returns an empty page.
 */
package kr.co.dralero.valrazo.domain.search.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The paging and keyword rules brand search rests on (search/brands of the stand-in). */
@RunWith(RobolectricTestRunner::class)
class SearchBrandsUseCaseTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Runs once for the whole class, before any test builds a use case.
            AppStart.startServer()
        }
    }

    /**
     * A custom getter, so every access builds a fresh use case from the current component's API.
     */
    private val useCase get() = SearchBrandsUseCase(SignIn.component().api(ApiService::class.java))

    @Test
    fun aLaterPageStartsAtTheOffsetAndKeepsTheTotal() = runBlocking {
        // Offset 3 of a total of 5 leaves 2 brands. meta.count is this page's size, and
        // meta.totalCount is the size of the whole result.
        val page = useCase(3, null, null, "").first()
        assertEquals(listOf("롬앤", "뉴트리원"), page.brands.map { it.name })
        assertEquals(2, page.meta.count)
        assertEquals(5, page.meta.totalCount)
    }

    @Test
    fun keywordMatchesNameOrAliasAndNoMatchIsEmpty() = runBlocking {
        // A Latin-letter keyword finds exactly brand 4.
        assertEquals(listOf(4), useCase(0, null, null, "ROMAND").first().brands.map { it.id })
        val none = useCase(0, null, null, "없는브랜드").first()
        // No match gives an empty page with totalCount 0, not an error.
        assertTrue(none.isEmpty)
        assertEquals(0, none.meta.totalCount)
    }
}
