/*
 * Starts ShoppingActivity with an explicit intent on the bridge's context; unlike the other
 * actions it takes no page payload.
 */
package kr.co.dralero.valrazo.presentation.view

import android.content.Intent
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingActivity

class OpenShoppingAction(
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        bridge.context.startActivity(Intent(bridge.context, ShoppingActivity::class.java))
    }
}
