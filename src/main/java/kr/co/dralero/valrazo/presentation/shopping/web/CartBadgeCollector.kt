/*
 * Forwards each string a flow emits into the toolbar cart item of the given activity as badge
 * text.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.toolbar.ToolbarNotificationView

class CartBadgeCollector(private val activity: OrderCatalogActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        updateCartBadge(value)
    }

    private suspend fun updateCartBadge(badge: String) {
        // Nothing happens if no cart item exists or it is not a ToolbarNotificationView.
        val notificationView = activity.getToolbarWrapper().findItemView(CustomToolbarWrapper.ToolbarItem.CART) as? ToolbarNotificationView
        notificationView?.setNotificationText(badge)
    }
}
