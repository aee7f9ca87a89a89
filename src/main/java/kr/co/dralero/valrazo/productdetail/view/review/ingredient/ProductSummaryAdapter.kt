/*
 * Shows one row holding a product summary view, filled from a nullable summary that can be
 * replaced later. A null summary is passed straight to the view, which decides what to display.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductSummaryBinding
import ingredient.ProductSummary

class ProductSummaryAdapter(
    private val context: Context,
    private var summary: ProductSummary?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stores the new summary only; nothing changes on screen until the caller notifies the
     * adapter.
     */
    fun setSummary(summary: ProductSummary?) {
        this.summary = summary
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProductSummaryBinding.inflate(LayoutInflater.from(context), parent, false)
        return ProductSummaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductSummaryViewHolder) {
            holder.bind(summary)
        }
    }

    /**
     * Always a single row, even when the summary is null.
     */
    override fun getItemCount() = 1

    class ProductSummaryViewHolder(
        private val binding: ProductSummaryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The summary goes to the custom view directly, and executePendingBindings applies any
         * binding changes immediately.
         */
        fun bind(summary: ProductSummary?) {
            binding.summaryView.setSummary(summary)
            binding.executePendingBindings()
        }

    }

    companion object

}
