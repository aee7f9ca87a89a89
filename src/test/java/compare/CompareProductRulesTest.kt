/*
 * Runs the compare-list use cases against one CompareProductStore backed by shared preferences, so
 * insert, load and delete all see the same saved list. The insert call's second argument decides
 * whether a product of another type replaces the list.
 */
package compare

import android.content.Context
import comparestate.CompareItemResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The compare list rules the product screen's 비교함 rests on: one type at a time, three at most, no repeats. */
@RunWith(RobolectricTestRunner::class)
class CompareProductRulesTest {

    private val store = CompareProductStore(RuntimeEnvironment.getApplication().getSharedPreferences("compare_test", Context.MODE_PRIVATE))
    private val insert = InsertCompareProductUseCase(store)

    /**
     * The code and name are derived from id, and type defaults to COSMETIC, so only the FOOD calls
     * differ in type.
     */
    private fun product(id: Int, type: String = "COSMETIC") = CompareProductEntity(id, "P100$id", "제품 $id", "브랜드", null, 0, type)

    @Test
    fun aProductIsAddedOnceAndTheListHoldsThree() {
        assertEquals(CompareItemResult.Add, insert.insert(product(1), false))
        assertEquals(CompareItemResult.AlreadyAdded, insert.insert(product(1), false))
        assertEquals(CompareItemResult.Add, insert.insert(product(2), false))
        assertEquals(CompareItemResult.Add, insert.insert(product(3), false))
        // Once three products are held, a fourth distinct one is refused as Full.
        assertEquals(CompareItemResult.Full, insert.insert(product(4), false))
        assertEquals(listOf(1, 2, 3), ProductCompareUseCase(store).load().map { it.productId })
        // Deleting the middle product keeps the others in their insertion order.
        DeleteCompareProductUseCase(store).delete(product(2))
        assertEquals(listOf(1, 3), store.load().map { it.productId })
    }

    @Test
    fun anotherTypeIsRefusedUnlessItReplacesTheList() {
        insert.insert(product(1), false)
        // With false, a FOOD product against a COSMETIC list is refused with TypeDivergedFood, and
        // nothing is added.
        assertEquals(CompareItemResult.TypeDivergedFood, insert.insert(product(7, "FOOD"), false))
        assertEquals(CompareItemResult.Add, insert.insert(product(7, "FOOD"), true))
        // With true, the list is replaced, leaving only product 7.
        assertEquals(listOf(7), store.load().map { it.productId })
        // The list is now FOOD, so a COSMETIC product is refused with the opposite result.
        assertEquals(CompareItemResult.TypeDivergedCosmetic, insert.insert(product(1), false))
    }
}
