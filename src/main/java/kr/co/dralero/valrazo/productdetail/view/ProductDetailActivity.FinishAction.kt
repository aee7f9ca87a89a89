/*
 * Runs the activity's onBackPressed2 hook, then finishes the activity.
 */
package kr.co.dralero.valrazo.productdetail.view

class FinishAction(private val activity: ProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onBackPressed2()
        activity.finish()
    }
}
