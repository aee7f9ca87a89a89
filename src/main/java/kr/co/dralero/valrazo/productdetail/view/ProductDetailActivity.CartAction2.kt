/*
 * Runs the activity's view-cart hook, then starts the intent from the activity's cart intent
 * creator.
 */
package kr.co.dralero.valrazo.productdetail.view

class CartAction2(private val activity: ProductDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.onViewCartClick()
        activity.startActivity(activity.createCartIntent.createIntent(activity))
    }
}
