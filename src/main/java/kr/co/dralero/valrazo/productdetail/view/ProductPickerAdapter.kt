/*
 * Turns a list of Product into rows, diffs updates with DiffCallback and passes a tapped Product
 * to the optional onItemClick. onBindViewHolder works out from the position whether a row is first
 * or last, and the holder pads the row so spacing falls only between rows.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductItem2Binding
import kr.co.dralero.valrazo.common.extension.dpToPx
import productmodel.Product

class ProductPickerAdapter(
    private val onItemClick: ((Product) -> Unit)?
) : ListAdapter<Product, ProductPickerAdapter.ProductViewHolder>(
    DiffCallback()
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        val binding = ProductItem2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val isFirst = position == 0
        // A one-item list has both flags true, so its single row gets no vertical padding.
        val isLast = position == itemCount - 1
        getItem(position).let {
            holder.bind(isFirst, isLast, it, onItemClick)
        }
    }

    class ProductViewHolder(private val binding: ProductItem2Binding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(isFirst: Boolean, isLast: Boolean, item: Product, onItemClick: ((Product)->Unit)?) {
            with(binding) {
                setProduct(item)
                // Set again on every bind, so a recycled holder reports the item it now shows, not
                // an earlier one.
                root.setOnClickListener {
                    onItemClick?.invoke(item)
                }

                // No spacing above the first item
                val topPadding = if (isFirst) 0 else 6.dpToPx()
                // With three rows, the top/bottom padding is 0/6, 6/6 and 6/0 dp, so each gap
                // between rows totals 12 dp.
                val bottomPadding = if (isLast) 0.dpToPx() else 6.dpToPx()
                // Left and right padding keep the values from the layout.
                root.setPadding(root.paddingLeft, topPadding, root.paddingRight, bottomPadding)
            }
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<Product>() {

        override fun areItemsTheSame(
            oldItem: Product,
            newItem: Product
        ): Boolean {
            // Two items count as the same only when Product's equals says so.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: Product,
            newItem: Product
        ): Boolean {
            return true
        }

    }
}
