package kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import banner.Banner

/** The shopping events: one row a banner, with its title. */
class ShoppingEventView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun setData(banners: List<Banner>) {
        removeAllViews()
        banners.forEach { addView(TextView(context).apply { text = it.title.orEmpty() }) }
    }
}
