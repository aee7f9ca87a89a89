/*
 * Binds product cards into vertical rows of two texts and appends further pages in place with
 * update. A row's brand is hidden when the row above has the same brand name, each position is
 * reported to onImpression only on its first bind, and a tap passes the bound product with its
 * current adapter position to onClick.
 */
package kr.co.dralero.valrazo.presentation.common.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import entity.ProductCardEntity
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedViewModel
import searchfilter.Order

/**
 * The product search's rows grouped by brand: a run of products of one brand shows the brand once, above its first
 * product; a row tapped is handed to [onClick] with its position,
 * and each row bound is reported once to [onImpression].
 */
class ProductAdapter(
    private val context: Context,
    private val items: ArrayList<ProductCardEntity>,
    private val recentlyViewedViewModel: RecentlyViewedViewModel,
    private val onClick: OnProductClick,
    private val requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
    private val onImpression: (Int, ProductCardEntity) -> Unit,
) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>() {

    interface OnProductClick {
        fun onProductClick(product: ProductCardEntity, position: Int)
    }

    private var summary: List<Order> = emptyList()
    /**
     * Positions already reported; add returns false on a repeat, which skips the callback.
     */
    private val impressed = mutableSetOf<Int>()

    fun setSummary(summary: List<Order>) {
        this.summary = summary
    }

    /** Appends the next page. */
    fun update(products: List<ProductCardEntity>) {
        // Insertion starts at the old size: 20 rows plus a page of 20 notifies 20 rows from
        // position 20.
        val start = items.size
        items.addAll(products)
        notifyItemRangeInserted(start, products.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(48, 24, 48, 24)
            addView(TextView(context))
            addView(TextView(context))
        })

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = items[position]
        holder.brand.text = product.brandName
        // Only the row just above is compared, so brands A, A, B, A show the brand on rows 0, 2
        // and 3.
        val sameBrand = position > 0 && items[position - 1].brandName == product.brandName
        holder.brand.visibility = if (sameBrand) android.view.View.GONE else android.view.View.VISIBLE
        holder.name.text = product.productName
        // The position is read at tap time because it may change after binding, while the product
        // is the one captured at bind.
        holder.itemView.setOnClickListener { onClick.onProductClick(product, holder.bindingAdapterPosition) }
        if (impressed.add(position)) onImpression(position, product)
    }

    class ProductViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view) {
        /**
         * Children are read by index, matching the order in which onCreateViewHolder adds the
         * brand and name views.
         */
        val brand = view.getChildAt(0) as TextView
        val name = view.getChildAt(1) as TextView
    }
}
