/*
 * Shows review rows in a ListAdapter that diffs each new list with DiffUtil. A click on a row
 * passes that row's bound position to productClickListener.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemReviewBinding
import kr.co.dralero.valrazo.presentation.view.clicked
import uimodel.ProductReviewUiModel

class ReviewListAdapter(
    val productClickListener: (Int) -> Unit
) : ListAdapter<ProductReviewUiModel.Item, ReviewListAdapter.ReviewViewHolder>(
    object : DiffUtil.ItemCallback<ProductReviewUiModel.Item>() {
        override fun areItemsTheSame(
            oldItem: ProductReviewUiModel.Item,
            newItem: ProductReviewUiModel.Item
        ): Boolean {
            // Identity depends on the product name, rating and review count together. A row whose
            // rating changes therefore counts as a different item and is removed and reinserted
            // rather than updated in place.
            return oldItem.product.name == newItem.product.name
                    && oldItem.rating == newItem.rating
                    && oldItem.reviewCount == newItem.reviewCount
        }

        /**
         * Contents are compared in full, so a row with the same id is rebound when its other fields
         * change.
         */
        override fun areContentsTheSame(oldItem: ProductReviewUiModel.Item, newItem: ProductReviewUiModel.Item): Boolean {
            return oldItem == newItem
        }

    }
) {

    inner class ReviewViewHolder(val binding: ItemReviewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(pos: Int, review: ProductReviewUiModel.Item) {
            binding.setReview(review)
            // The click handler captures the position at bind time, and the row is rebound
            // whenever DiffUtil reports a change.
            binding.root.clicked { productClickListener(pos) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemReviewBinding.inflate(inflater, parent, false)
        return ReviewViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // Reads from the list that the ListAdapter currently holds.
        val item = getItem(position)
        holder.bind(position, item)
    }
}
