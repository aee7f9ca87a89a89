/*
 * Calls the activity's onSearchClick hook before building the search entrance intent and starting
 * that activity.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.content.Intent

class SearchAction(private val activity: ProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onSearchClick()
        val intent: Intent = activity.createSearchEntranceIntent.createIntent(activity)
        activity.startActivity(intent)
    }
}
