package kr.co.dralero.valrazo.productdetail.view.recommend.weeklyBestSeller

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import productmodel.Product
import productmodel.ProductInfo.Category

/** The weekly best sellers of a category: the category's name (tapping it explores the category), then the products. */
class WeeklyBestSellerView(context: Context, private val onCategoryClick: (Category) -> Unit) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun setItems(category: Category?, products: List<Product>) {
        removeAllViews()
        category?.let { addView(TextView(context).apply { text = it.name; setOnClickListener { _ -> onCategoryClick(it) } }) }
        products.forEach { addView(TextView(context).apply { text = it.name }) }
    }
}
