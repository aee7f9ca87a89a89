/*
 * Unit-tests FavoriteProductAdapter without a server. Rows are built through getView and their
 * checkboxes clicked as a user would. A separate test checks the fields
 * PigmentReviewValidateResult falls back to when built from a null body.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.widget.CheckBox
import android.widget.FrameLayout
import entity.ProductCardEntity
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.adapter.DeleteTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pigment.PigmentReviewValidateResult

/** The rules the recently viewed list rests on: checked rows are the selection, deletes drop them or all, leaving edit mode clears the checks. */
@RunWith(RobolectricTestRunner::class)
class FavoriteProductAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Three products with ids 1 to 3 and tootuId P1001 to P1003; the assertions read those ids
     * back as encryptedProductId.
     */
    private val products = (1..3).map { ProductCardEntity(id = it, tootuId = "P100$it", productName = "제품 $it") }

    /**
     * Builds a new row for position inside a throwaway FrameLayout and clicks that row's checkbox.
     */
    private fun check(adapter: FavoriteProductAdapter, position: Int) =
        adapter.getView(position, null, FrameLayout(context)).findViewById<CheckBox>(R.id.favorite_product_check)!!.performClick()

    @Test
    fun selectionAndDeletes() {
        val shown = mutableListOf<Pair<Int, Int?>>()
        // The callback records each (position, product id) pair the adapter reports.
        val adapter = FavoriteProductAdapter(context, arrayListOf()) { index, id -> shown += index to id }
        adapter.setItems(products)
        adapter.isEditMode = true
        check(adapter, 0); check(adapter, 2)
        assertEquals(listOf("P1001", "P1003"), adapter.selectedItems.map { it.encryptedProductId })
        adapter.deleteItems(DeleteTarget.DeleteType.ONLY_SELECTED)
        assertEquals(listOf("P1002"), (0 until adapter.count).map { (adapter.getItem(it) as ProductCardEntity).encryptedProductId })
        // The pairs match the two rows built by check(): positions 0 and 2, with product ids 1 and
        // 3.
        assertEquals(listOf(0 to 1, 2 to 3), shown)   // impressions: position and product id

        adapter.setItems(products)
        check(adapter, 1)
        // Leaving edit mode with row 1 ticked empties selectedItems.
        adapter.isEditMode = false
        assertEquals(emptyList<ProductCardEntity>(), adapter.selectedItems)
        // ALL empties the list whatever is ticked.
        adapter.deleteItems(DeleteTarget.DeleteType.ALL)
        assertEquals(0, adapter.count)
    }

    @Test
    fun validationResultWithoutBody() {
        val result = PigmentReviewValidateResult.fromResponse(null)
        // With no body, each text field is an empty string and the count is 0.
        assertEquals(Triple("", "", 0), Triple(result.title, result.query, result.count))
    }
}
