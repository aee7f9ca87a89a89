/*
 * A single-row RecyclerView adapter that shows a bold, locale-formatted product count with a fixed
 * Korean suffix, an order button and a count badge. The display values sit in mutable fields on
 * the adapter, and onBindViewHolder passes them to the holder's bind, which writes the text,
 * visibility and click listener. Assigning a field does not rebind the row, so new values only
 * show once the row is bound again.
 */
package kr.co.dralero.valrazo.search.view

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ProductCountBinding
import java.util.Locale

class ProductCountAdapter(private val onClickedOrder: () -> Unit) :
    RecyclerView.Adapter<ProductCountAdapter.ProductCountVH>() {
    var productCount = 0
    var orderText = ""
    var isCountBadgeVisible: Boolean = true
    var isOrderVisible: Boolean = true

    /** How many filters are picked (the row shows none of it). */
    var filterCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductCountVH {
        return ProductCountVH(ProductCountBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ProductCountVH, position: Int) {
        holder.bind(
            productCount, orderText, isCountBadgeVisible, isOrderVisible, onClickedOrder
        )
    }

    override fun getItemCount(): Int {
        // Always one item, so the single row sits at position 0 and onBindViewHolder always reads
        // the same fields.
        return 1
    }

    class ProductCountVH internal constructor(private val binding: ProductCountBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            productCnt: Int,
            orderText: String,
            isCountBadge: Boolean,
            isOrder: Boolean,
            onClickedOrder: () -> Unit
        ) {
            binding.productCount.text = SpannableStringBuilder().apply {
                append(
                    SpannableString(String.format(Locale.getDefault(), "%,d", productCnt)).apply {
                        // The bold span covers only the formatted number, and EXCLUSIVE_EXCLUSIVE
                        // keeps the suffix appended next from inheriting the bold style.
                        setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                )
                append("개의 제품")
            }
            binding.orderButton.visibility = if (isOrder) View.VISIBLE else View.GONE
            binding.orderButton.text = orderText
            // The listener is replaced on every bind, so a recycled holder always calls the
            // adapter's current callback.
            binding.orderButton.setOnClickListener { onClickedOrder() }
            if (isCountBadge) {
                binding.countBadge.visibility = View.VISIBLE
            } else {
                binding.countBadge.visibility = View.GONE
            }
            binding.executePendingBindings()
        }
    }
}
