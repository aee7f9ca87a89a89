/*
 * RecyclerView adapter with one header row at position 0 and one product row per entry after it.
 * submit replaces the whole page and redraws every row, while setCategory redraws only the header.
 * Clicks and impressions go to listeners the host sets, and the positions they report are adapter
 * positions, so product index plus one.
 */
package kr.co.dralero.valrazo.presentation.award.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import model.HeaderListPageDTO
import product.ProductCardEntity

/**
 * The award product list's adapter: first the award's header (its title, the category shown and the
 * filter button), then the winning products by rank.
 */
class ProductDto : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onProductClick(entity: ProductCardEntity, position: Int)
        fun onAwardRuleClick(url: String)
        fun onFilterRequested()
    }

    private var listener: Listener? = null
    /**
     * Receives the adapter position and the product's id each time a product row is bound.
     */
    private var impressionListener: ((Int, Int?) -> Unit)? = null
    private var page: HeaderListPageDTO? = null
    /**
     * Starts as "" and is shown only in the header, through
     * AwardProductListActivity.formatCategoryName.
     */
    private var category: String = ""

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setImpressionListener(listener: (position: Int, productId: Int?) -> Unit) {
        impressionListener = listener
    }

    fun setCategory(categoryCode: String) {
        category = categoryCode
        // Only position 0 displays the category, so only the header is rebound.
        notifyItemChanged(0)
    }

    fun submit(page: HeaderListPageDTO) {
        this.page = page
        notifyDataSetChanged()
    }

    /**
     * Before submit there are no rows at all, not even a header. After it, 3 products give 4 rows,
     * and an empty list gives 1, the header alone.
     */
    override fun getItemCount(): Int = page?.let { it.products.size + 1 } ?: 0

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_HEADER else TYPE_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_HEADER) R.layout.layout_award_product_list_header else R.layout.item_award_product
        // The holder keeps no view references, so each bind looks its views up with findViewById.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = page ?: return
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.award_list_title)?.text = page.header().title()
            view.findViewById<TextView>(R.id.award_list_category_name)?.text = AwardProductListActivity.formatCategoryName(category)
            // The listener is read when the click happens, so a listener set after binding still
            // receives it.
            view.findViewById<View>(R.id.award_list_filter_button)?.setOnClickListener { listener?.onFilterRequested() }
            return
        }
        // The header takes position 0, so position 1 maps to products[0].
        val product = page.products[position - 1]
        view.findViewById<TextView>(R.id.award_product_title)?.text = product.awardName
        view.findViewById<TextView>(R.id.award_product_name)?.text = product.name
        // A null name or brand name becomes "", and the numeric id is passed as text.
        val entity = ProductCardEntity(product.id.toString(), product.name.orEmpty(), product.brand?.name.orEmpty(), product.imageUrl)
        view.setOnClickListener { listener?.onProductClick(entity, position) }
        // Runs on every bind, so a product scrolled away and back reports again.
        impressionListener?.invoke(position, product.id)
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_PRODUCT = 1
    }
}
