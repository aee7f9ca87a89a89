/*
 * Clears the fragment's product selection when invoked, for callers that expect a no-argument
 * callback.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import kotlin.jvm.functions.Function0

internal class ResetAction(private val fragment: ProductDetailTabReviewIngredientFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.resetProductSelection()
    }
}
