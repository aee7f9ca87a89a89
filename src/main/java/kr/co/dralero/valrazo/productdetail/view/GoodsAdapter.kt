/*
 * Shows a list of goods rows and marks the row whose position equals selectedPosition as selected.
 * Each row reports its clicks and impressions, together with its position, through the optional
 * callbacks. submitItems replaces the private items list and sends range notifications, and
 * onBindViewHolder then passes the constructor values into GoodsViewHolder.bind for each visible
 * row.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemGoodsBinding
import model.Goods
import kr.co.dralero.valrazo.presentation.impression.impressed

/**
 * The default of -1 matches no row, because positions start at 0.
 */
class GoodsAdapter(
    val selectedPosition: Int = -1,
    val onItemImpression: ((pos: Int, relatedGoods: Goods) -> Unit)? = null,
    val onItemClick: ((pos: Int, relatedGoods: Goods) -> Unit)? = null
) : RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {

    class GoodsViewHolder(val binding: ItemGoodsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            selectedPosition: Int,
            pos: Int,
            relatedGoods: Goods,
            onItemClick: ((pos: Int, relatedGoods: Goods) -> Unit)?,
            onItemImpression: ((pos: Int, relatedGoods: Goods) -> Unit)?
        ) {
            binding.setGoods(relatedGoods)

            // Both the root's selected state and the check icon are set on every bind, so a
            // recycled holder never keeps its previous row's selection.
            val selected = selectedPosition == pos
            binding.root.isSelected = selected
            binding.ivSelected.isVisible = selected

            // The click listener is replaced on each bind and captures the position and goods that
            // were bound.
            binding.root.setOnClickListener {
                onItemClick?.invoke(pos, relatedGoods)
            }

            binding.root.impressed {
                onItemImpression?.invoke(pos, relatedGoods)
            }
        }
    }

    /**
     * Filled only by submitItems, and read by getItemCount and onBindViewHolder.
     */
    private val items = mutableListOf<Goods>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        return GoodsViewHolder(
            ItemGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    fun submitItems(newItems: List<Goods>) {
        // The old count has to be read before clearing, because itemCount reflects items.size.
        val prevCount = itemCount
        items.clear()
        items.addAll(newItems)
        // Covers the positions both lists share, then the rows added or dropped, e.g. going from 5
        // items to 3 changes positions 0 to 2 and removes 3 and 4.
        notifyItemRangeChanged(0, minOf(prevCount, itemCount))
        if (itemCount > prevCount) notifyItemRangeInserted(prevCount, itemCount - prevCount)
        if (itemCount < prevCount) notifyItemRangeRemoved(itemCount, prevCount - itemCount)
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        // A position outside items leaves the holder as it was.
        items.getOrNull(position)?.let {
            holder.bind(
                selectedPosition,
                position,
                it,
                onItemClick,
                onItemImpression
            )
        }
    }
}
