/*
 * Turns a Boolean signal into a product-detail refresh: true starts the view model's refresh, and
 * false does nothing.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import kotlin.jvm.functions.Function1

internal class RefreshOnTrueHandler(private val fragment: ProductDetailTabReviewIngredientFragment):
    Function1<Boolean, Unit> {

    /**
     * Refreshes the product detail when the flag is true.
     */
    private fun onFlagChanged(flag: Boolean) {
        if (flag) {
            // Repeated true values refresh again each time.
            fragment.productDetailViewModel.refresh()
        }
    }

    override fun invoke(p1: Boolean) {
        onFlagChanged(p1)
    }

}
