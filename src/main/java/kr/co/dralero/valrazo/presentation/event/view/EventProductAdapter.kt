/*
 * Shows event products in a list through ListAdapter, which diffs each new list against the old
 * one. Each bind gives the holder the product plus the click and impression callbacks from the
 * constructor. A click on the row reports that product, and trackImpression on the root view
 * reports it through onImpression.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductItemBinding
import domain.Product
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker.trackImpression

class EventProductAdapter(
    private val onClick: (Product) -> Unit,
    private val onImpression: (Product) -> Unit
) : ListAdapter<Product, EventProductAdapter.ProductViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ProductItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onClick, onImpression)
    }

    class ProductViewHolder(private val binding: ProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            product: Product,
            onClick: (Product) -> Unit,
            onImpression: (Product) -> Unit
        ) {
            // Hands the product to the layout's data binding.
            binding.product = product
            // The listener is set again on every bind, so a recycled holder reports the product it
            // currently shows.
            binding.root.setOnClickListener {
                onClick(product)
            }

            trackImpression(binding.root) {
                onImpression(product)
            }
        }
    }

    companion object {
        /**
         * Products with the same eventId count as the same row, so their changes are animated in
         * place. Contents are compared with equals.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean =
                oldItem.eventId == newItem.eventId

            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean =
                oldItem == newItem
        }
    }
}
