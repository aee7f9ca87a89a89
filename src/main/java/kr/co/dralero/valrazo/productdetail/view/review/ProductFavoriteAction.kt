/*
 * Toggles the favorite state of the product held in a Compose State, and reads the value at call
 * time so the current entity is used.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.compose.runtime.State
import kotlin.jvm.functions.Function0
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity

internal class ProductFavoriteAction(
    private val fragment: ProductDetailTabReviewIngredientFragment,
    private val product: State<ReviewProductEntity>,
) :
    Function0<Unit> {
    override fun invoke() {
        fragment.toggleFavorite(product.value)
    }
}
