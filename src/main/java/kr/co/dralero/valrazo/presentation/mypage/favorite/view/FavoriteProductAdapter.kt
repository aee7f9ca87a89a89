/*
 * Backs a ListView of favourite products held in a caller-supplied ArrayList, which this adapter
 * changes in place. Checked products are kept in an insertion-ordered set of entities, and
 * selectedItems reports them in list order. setItems keeps only ticks whose product is still
 * present, while deleteItems removes rows and clears every tick. Leaving edit mode also clears the
 * ticks. Every getView call reports an impression, so a row that is rebound is reported again.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import entity.ProductCardEntity
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.adapter.DeleteTarget

/**
 * Product rows (brand and name) of a list view. In edit mode each row shows a check box; the checked
 * rows are [selectedItems] and [deleteItems] drops them (or all rows). [onImpression] gets each
 * shown row's position and product id.
 */
class FavoriteProductAdapter(
    private val context: Context,
    private val items: ArrayList<ProductCardEntity>,
    private val onImpression: (Int, Int?) -> Unit,
) : BaseAdapter(), DeleteTarget {

    /**
     * Ticks are matched with the entity's equals and hashCode, so equal entities share one tick.
     */
    private val selected = linkedSetOf<ProductCardEntity>()

    var isEditMode: Boolean = false
        set(value) {
            field = value
            if (!value) selected.clear()
            notifyDataSetChanged()
        }

    val selectedItems: List<ProductCardEntity> get() = items.filter { it in selected }

    fun setItems(products: List<ProductCardEntity>) {
        items.clear()
        items.addAll(products)
        // Drops ticks for products absent from the new list, so selectedItems and the check boxes
        // match the rows shown.
        selected.retainAll(items.toSet())
        notifyDataSetChanged()
    }

    override fun deleteItems(type: DeleteTarget.DeleteType) {
        when (type) {
            DeleteTarget.DeleteType.ALL -> items.clear()
            DeleteTarget.DeleteType.ONLY_SELECTED -> items.removeAll(selected)
        }
        selected.clear()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_favorite_product, parent, false)
        val product = items[position]
        view.requireViewById<TextView>(R.id.favorite_product_brand).text = product.brandName
        view.requireViewById<TextView>(R.id.favorite_product_name).text = product.productName
        view.requireViewById<CheckBox>(R.id.favorite_product_check).apply {
            // The listener is detached before isChecked is set. Otherwise a recycled view's old
            // listener would add or remove the previous row's product.
            setOnCheckedChangeListener(null)
            visibility = if (isEditMode) View.VISIBLE else View.GONE
            isChecked = product in selected
            setOnCheckedChangeListener { _, checked -> if (checked) selected.add(product) else selected.remove(product) }
        }
        onImpression(position, product.id)
        return view
    }
}
