/*
 * Selects the product held in the Compose State; the value is read on each invoke rather than
 * captured when the action is built.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.compose.runtime.State
import kotlin.jvm.functions.Function0
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity

internal class ProductSelectAction(
    private val fragment: ProductDetailTabReviewIngredientFragment,
    private val product: State<ReviewProductEntity>
) :
    Function0<Unit> {
    override fun invoke() {
        fragment.selectProduct(product.value)
    }
}
