/*
 * Runs IngredientRepositoryImpl against the server that AppStart starts once for the class,
 * calling the API from SignIn's component. Searches and lookups run before any sign-in; the
 * favourite checks run only after SignIn.asUser.
 */
package kr.co.dralero.valrazo.data.ingredient

import app.api.ApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The dictionary's data rules: search by either name, the theme lists by tag, an empty tag list is no list. */
@RunWith(RobolectricTestRunner::class)
class IngredientRepositoryImplTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun searchThemesAndFavourites() {
        val repository = IngredientRepositoryImpl(SignIn.component().api(ApiService::class.java))
        // A search by English name returns the matching Korean name.
        assertEquals(listOf("나이아신아마이드"), repository.searchIngredients("niacin", 0).blockingGet().map { it.korean })
        assertEquals(listOf(5), repository.searchIngredients("히알루론", 0).blockingGet().map { it.id })
        // The same search with 1 as its second argument returns an empty list.
        assertTrue(repository.searchIngredients("히알루론", 1).blockingGet().isEmpty())
        assertEquals(listOf("향료"), repository.getIngredientsByCategory("twenty").blockingGet().map { it.korean })
        assertEquals(listOf(2, 5), repository.fetchIngredientsByTag("moisture").blockingGet().map { it.id })
        // A tag that matches nothing gives null, not an empty list.
        assertEquals(null, repository.fetchIngredientsByTag("없는태그").blockingGet())
        assertEquals("Glycerin", repository.getIngredient(2).blockingGet().english)

        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // Favourite state is per ingredient: this member has 3 as a favourite but not 2.
        assertTrue(repository.isFavoriteIngredient(3).blockingGet())
        assertEquals(false, repository.isFavoriteIngredient(2).blockingGet())
    }
}
