/*
 * Runs the activity's view-cart hook first, then starts the intent built by its cart intent
 * creator.
 */
package kr.co.dralero.valrazo.productdetail.view

class CartAction(private val activity: ProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onViewCartClick()
        activity.createCartIntent.createIntent(activity).also {
            activity.startActivity(it)
        }
    }
}
