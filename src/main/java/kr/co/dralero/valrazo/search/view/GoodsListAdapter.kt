/*
 * Lists Goods in a RecyclerView with data-bound rows, diffing submitted lists by id and then by
 * equality; clicks are wired once per holder, and impressions are wired on every bind.
 */
package kr.co.dralero.valrazo.search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.Goods
import kr.co.dralero.valrazo.presentation.impression.impressed
import app.binding.GoodsItemBinding

internal class GoodsListAdapter(
    private val onImpression: (Goods, Int) -> Unit,
    private val onGoodsClick: (Goods, Int) -> Unit
) : ListAdapter<Goods, GoodsListAdapter.GoodsViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
        val binding = GoodsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GoodsViewHolder(binding).apply {
            binding.root.setOnClickListener {
                // Read at tap time so recycled holders report their current row; NO_POSITION means
                // the holder was unbound, e.g. removed mid-animation, so the tap is dropped.
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = getItem(position)
                onGoodsClick(item, position)
            }
        }
    }

    override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
        // The item is looked up by bindingAdapterPosition, while onImpression receives the
        // position argument.
        val item = getItem(holder.bindingAdapterPosition)
        holder.bind(item)

        holder.binding.root.impressed {
            onImpression(item, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }

    class GoodsViewHolder(val binding: GoodsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Goods) {
            binding.item = item
            // Applies the item at once rather than on the next frame, so a recycled row does not
            // briefly show the previous goods.
            binding.executePendingBindings()
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Goods>() {
            override fun areItemsTheSame(oldItem: Goods, newItem: Goods): Boolean {
                // Same id means same row; full equality then decides whether it is rebound.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Goods, newItem: Goods): Boolean {
                return oldItem == newItem
            }
        }
    }
}
