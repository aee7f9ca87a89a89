package kr.co.dralero.valrazo.presentation.view.toolbar

import android.content.Context
import android.util.AttributeSet

/** The cart icon of the toolbar with the number of goods in the cart. */
class CartBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ToolbarNotificationView(context, attrs) {

    init {
        contentDescription = "cart"
    }

    /** Shows [count]; 0 hides the badge. */
    fun setCount(count: Int) = setNotificationText(if (count > 0) count.toString() else "")
}
