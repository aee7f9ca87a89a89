/*
 * Builds an intent with the activity's createMainIntent creator and starts it, calling no click
 * hook first.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.content.Intent

class OpenMainAction(private val activity: ProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        val intent: Intent = activity.createMainIntent.createIntent(activity)
        activity.startActivity(intent)
    }
}
