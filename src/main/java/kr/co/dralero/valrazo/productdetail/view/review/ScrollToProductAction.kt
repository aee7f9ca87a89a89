/*
 * Marks the product held in state as selected, then smoothly scrolls the fragment's scroll view to
 * the related-products container.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import androidx.compose.runtime.State
import kotlin.jvm.functions.Function0
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity

internal class ScrollToProductAction(
    private val fragment: ProductDetailTabReviewIngredientFragment,
    private val product: State<ReviewProductEntity>,
) :
    Function0<Unit> {
    override fun invoke() {
        fragment.markProductSelected(product.value)
        // The target is the container's y truncated to an int, with no horizontal scroll.
        fragment.binding.scrollView.smoothScrollTo(
            0,
            fragment.binding.relativeProductsContainer.y.toInt(),
        )
    }
}
