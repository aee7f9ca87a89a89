/*
 * Wraps the caller's ArrayList, which it changes in place as pages are appended, and binds each
 * row by its position.
 */
package productlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.product.ProductPageInfo
import kr.co.dralero.valrazo.R
import product.ProductCardEntity

/** The rows of a product search result's list (a ListView's): each product's name over its brand; the item is the card. */
class ProductResultAdapter(private val context: Context, private val items: ArrayList<ProductCardEntity?>) : BaseAdapter() {

    private var pageInfo: ProductPageInfo? = null

    fun setPageInfo(pageInfo: ProductPageInfo?) {
        this.pageInfo = pageInfo
    }

    /** Appends a further page. */
    fun addItems(products: List<ProductCardEntity?>) {
        // The caller's list grows too. notifyDataSetChanged makes the ListView ask getCount again
        // and redraw.
        items.addAll(products)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any? = items[position]

    /**
     * Row ids are positions, so they do not stay with a card when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused; a new product_item row is inflated only when there is
        // none. A null card sets both texts to null, which clears a recycled row.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.product_item, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.product_name)!!.text = item?.name
        view.findViewById<TextView>(R.id.product_description)!!.text = item?.brandName
        return view
    }
}
