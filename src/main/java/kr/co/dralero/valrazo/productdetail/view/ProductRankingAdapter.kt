/*
 * Shows ProductSectionItem rows in a RecyclerView through a ListAdapter, which diffs each list
 * passed to submitList. Each row binds its title, subtitle, description and click action through a
 * data-binding layout. onBindViewHolder works out whether a row is first or last, and the view
 * holder uses that, plus whether the row has a title, to set its vertical padding. Padding is
 * reset on every bind, so a recycled view never keeps the spacing from an earlier position.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.ProductRankingItemBinding
import kr.co.dralero.valrazo.common.extension.dpToPx
import sections.ProductSectionItem

class ProductRankingAdapter :
    ListAdapter<ProductSectionItem, ProductRankingAdapter.RankingViewHolder>(
        object : DiffUtil.ItemCallback<ProductSectionItem>() {
            override fun areItemsTheSame(
                oldItem: ProductSectionItem,
                newItem: ProductSectionItem,
            ): Boolean {
                // Identity uses full equality, so a changed item counts as a removal plus an
                // insertion, not an in-place update.
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ProductSectionItem,
                newItem: ProductSectionItem,
            ): Boolean {
                return oldItem == newItem
            }
        },
    ) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RankingViewHolder {
        val binding =
            ProductRankingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        return RankingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RankingViewHolder,
        position: Int,
    ) {
        val isListTop = position == 0
        // A list with one item is both top and bottom, so that row gets 0 top and 12 dp bottom
        // padding.
        val isListBottom = position == itemCount - 1

        holder.bind(isListTop, isListBottom, getItem(position))
    }

    class RankingViewHolder(private val binding: ProductRankingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            isListTop: Boolean,
            isListBottom: Boolean,
            info: ProductSectionItem,
        ) {
            binding.title = info.title
            binding.subtitle = info.subtitle
            binding.description = info.description
            // The layout gets hasAction as true when a click handler exists, while the listener on
            // the next line is set on every row and does nothing when onClick is null.
            binding.hasAction = info.onClick != null
            binding.root.setOnClickListener { info.onClick?.invoke() }

            // Items that start a new titled section get extra space above them
            val paddingTop =
                if (isListTop) {
                    // For the rows "랭킹", "", "수상", the top padding is 0, 2 and 18 dp, and the
                    // bottom padding is 6, 6 and 12 dp.
                    0
                } else if (info.title.isNotEmpty()) {
                    18.dpToPx
                } else {
                    2.dpToPx
                }

            val paddingBottom =
                if (isListBottom) {
                    12.dpToPx
                } else {
                    6.dpToPx
                }
            // Left and right padding are set to 0 on every bind.
            binding.root.setPadding(0, paddingTop, 0, paddingBottom)
        }
    }
}
