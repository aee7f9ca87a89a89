/*
 * Feeds a list view one row per brand. Items pile up through addItems until clearItems empties
 * them, and getView fills three text fields on a reused or freshly inflated row.
 */
package aj

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import kr.co.dralero.valrazo.R

/** The rows of the brand search list: a brand's name and alias, and how many products it has. */
class BrandListAdapter(private val context: Context) : BaseAdapter() {

    class BrandItem(
        val brandId: Int,
        val name: String?,
        val alias: String?,
        val imageUrl: String?,
        val productCount: Int
    )

    /**
     * addItems appends in order and keeps duplicates, so a caller that pages must clear first to
     * start over.
     */
    private val items = mutableListOf<BrandItem>()

    fun addItems(brandItems: List<BrandItem>) {
        items.addAll(brandItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * An out-of-range position gives null instead of throwing.
     */
    override fun getItem(position: Int): BrandItem? = items.getOrNull(position)

    /**
     * A position with no item reports -1 as its id.
     */
    override fun getItemId(position: Int): Long = (getItem(position)?.brandId ?: -1).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is refilled as is. Inflating with attachToRoot false leaves
        // attaching to the list.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_brand_search, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.brand_name)?.text = item.name
        view.findViewById<TextView>(R.id.brand_alias)?.text = item.alias
        // The count goes through a string resource that takes productCount as its format argument.
        view.findViewById<TextView>(R.id.brand_product_count)?.text =
            context.getString(R.string.brand_search_product_count, item.productCount)
        return view
    }
}
