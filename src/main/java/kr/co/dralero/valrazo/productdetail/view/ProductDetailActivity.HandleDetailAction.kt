/*
 * Passes the view model's productDetail value, read at call time, to onHandleDetail.
 */
package kr.co.dralero.valrazo.productdetail.view

class HandleDetailAction(private val activity: ProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onHandleDetail(activity.viewModel.productDetail.value)
    }
}
