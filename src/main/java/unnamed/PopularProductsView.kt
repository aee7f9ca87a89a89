/*
 * Lists a category's popular products as stacked text rows, rebuilt on every call.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import productmodel.Product

/** The popular products of a category: the shelf's title, then the products. */
class PopularProductsView(context: Context) : LinearLayout(context) {

    init {
        orientation = VERTICAL
    }

    fun setPopularProducts(categoryName: String?, title: String, products: List<Product>, landingUrl: String?) {
        // Drops earlier rows so a repeat call replaces the list.
        removeAllViews()
        // A null category name is skipped: (null, "Best") gives just "Best".
        addView(TextView(context).apply { text = listOfNotNull(categoryName, title).joinToString(" ") })
        products.forEach { addView(TextView(context).apply { text = it.name }) }
    }
}
