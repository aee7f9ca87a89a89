/*
 * Checks SimilarProductResult.from and the two mappers on hand-built DTOs, with no server. The
 * second argument caps how many similar products are kept, and the kept ones stay in the DTO's
 * order.
 */
package kr.co.dralero.valrazo.presentation.ingredient.viewmodel

import app.ingredient.SimilarIngredientDto
import ingredient.SimilarProductResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of the similar-ingredient result: the asked product, the list in the server's order, capped; the view model's mappers. */
class SimilarProductMappersTest {
    /**
     * Builds a DTO product whose name and brand come from the id, so p7 and b2 tie back to ids 7
     * and 2.
     */
    private fun product(id: Int, similarity: Int = 0) =
        SimilarIngredientDto.Product(id, "p$id", SimilarIngredientDto.Brand("b$id"), 4.5f, 3, similarity)

    @Test
    fun resultKeepsTheOrderAndTheCap() {
        val dto = SimilarIngredientDto(product(2), listOf(product(6, 100), product(5, 75), product(1, 50)))
        // A cap of 2 keeps the first two of the three products, 6 and 5, in the order given.
        val result = SimilarProductResult.from(dto, 2)
        assertEquals(2, SelectProductMapper(result).id)
        assertEquals("b2", result.selectedProduct.brandName)
        assertEquals(listOf(6, 5), result.products.map { it.id })
        assertFalse(IsEmptyProductsMapper(result))
    }

    @Test
    fun noSimilarProductsIsEmpty() {
        // A null list gives an empty result even with a large cap, and the asked product is still
        // kept.
        val result = SimilarProductResult.from(SimilarIngredientDto(product(7), null), 260000)
        assertTrue(IsEmptyProductsMapper(result))
        assertEquals("p7", SelectProductMapper(result).name)
    }
}
