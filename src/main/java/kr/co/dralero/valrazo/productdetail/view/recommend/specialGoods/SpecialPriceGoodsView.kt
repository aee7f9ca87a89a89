package kr.co.dralero.valrazo.productdetail.view.recommend.specialGoods

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import goods.Goods

/** The goods on special price: one row a goods, with its name. */
class SpecialPriceGoodsView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun setData(goods: List<Goods>) {
        removeAllViews()
        goods.forEach { addView(TextView(context).apply { text = it.name }) }
    }
}
