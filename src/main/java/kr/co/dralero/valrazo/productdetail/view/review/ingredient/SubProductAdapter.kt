/*
 * Lists sub products with one of them marked as selected, reporting taps with the tapped product
 * and its position. The selection is kept apart from the list and compared by equality at bind
 * time, so the caller sets it and then refreshes the adapter to move the highlight.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubProductItemBinding
import ingredient.SubProduct

class SubProductAdapter(
    private var subProducts: List<SubProduct>,
    private val itemClickListener: (SubProduct, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null means no row is highlighted, since a list element never equals null.
     */
    private var selected: SubProduct? = null

    /**
     * Changes only the stored value; rows show the new highlight after they are rebound.
     */
    fun setSelected(product: SubProduct?) {
        this.selected = product
    }

    fun setSubProducts(products: List<SubProduct>) {
        this.subProducts = products
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SubProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubProductViewHolder(binding)
    }

    /**
     * Selection uses ==, so a product equal to the selected one is highlighted even if it is a
     * different instance.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val selected = subProducts[position] == this.selected
        if (holder is SubProductAdapter.SubProductViewHolder) {
            holder.bind(subProducts[position], selected, position, itemClickListener)
        }
    }

    override fun getItemCount() = subProducts.size

    class SubProductViewHolder(
        private val binding: SubProductItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The position is captured when bound, so the callback gets the index from that bind even
         * if the list changed without a rebind.
         */
        fun bind(subProduct: SubProduct, selected: Boolean, position: Int, itemClickListener: (SubProduct, Int) -> Unit) {
            binding.label = subProduct.label
            binding.selected = selected
            binding.onItemClick = View.OnClickListener { itemClickListener.invoke(subProduct, position) }
            binding.executePendingBindings()
        }
    }
}
