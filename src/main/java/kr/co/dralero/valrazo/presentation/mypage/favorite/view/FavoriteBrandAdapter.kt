/*
 * Binds paged BrandEntity rows into a RecyclerView, showing the name, the full name and, only in
 * edit mode, a check box. Ticks are kept as brand ids in an insertion-ordered set, so they survive
 * rebinding and paging. selectedItems maps them back to the entities loaded in the current
 * snapshot. Switching edit mode either way clears the ticks and rebinds every row.
 */
package kr.co.dralero.valrazo.presentation.mypage.favorite.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import brand.BrandEntity
import kr.co.dralero.valrazo.R

/**
 * The favourite-brand rows. A tap opens the brand ([onBrandClick]); in edit mode it ticks the row instead, and
 * [selectedItems] gives the ticked brands in list order.
 */
class FavoriteBrandAdapter(
    private val onBrandClick: (BrandEntity) -> Unit,
) : PagingDataAdapter<BrandEntity, FavoriteBrandAdapter.ViewHolder>(DIFF) {

    private var editMode = false
    /**
     * Holds ids, not positions, so a tick follows its brand when rows shift. A ticked id whose
     * brand is not in the snapshot is left out of selectedItems.
     */
    private val selected = linkedSetOf<Int>()

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        selected.clear()
        notifyItemRangeChanged(0, itemCount)
    }

    fun selectedItems(): List<BrandEntity> = snapshot().items.filter { it.id in selected }

    /** Forgets the ticks; the rows are replaced by the next page data. */
    fun clear() {
        selected.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_favorite_brand, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val brand = getItem(position) ?: return
        holder.name.text = brand.name
        holder.count.text = brand.fullName
        holder.check.visibility = if (editMode) View.VISIBLE else View.GONE
        holder.check.isChecked = brand.id in selected
        holder.itemView.setOnClickListener {
            if (!editMode) return@setOnClickListener onBrandClick(brand)
            // remove returns false when the id was not ticked, so the same tap either unticks the
            // brand or ticks it.
            if (!selected.remove(brand.id)) selected += brand.id
            // bindingAdapterPosition is read at tap time, not the position captured when the row
            // was bound.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.favorite_brand_name)!!
        val count: TextView = view.findViewById(R.id.favorite_brand_full_name)!!
        val check: CheckBox = view.findViewById(R.id.favorite_brand_check)!!
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<BrandEntity>() {
            override fun areItemsTheSame(oldItem: BrandEntity, newItem: BrandEntity) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: BrandEntity, newItem: BrandEntity) = oldItem == newItem
        }
    }
}
