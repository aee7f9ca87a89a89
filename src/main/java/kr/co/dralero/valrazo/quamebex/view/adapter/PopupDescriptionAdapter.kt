/*
 * A list adapter that shows PopupDescription items. Lists passed to submitList are diffed on a
 * background thread with the shared callback, and each row is inflated from
 * PopupDescriptionBinding and filled by setting its binding variable.
 */
package kr.co.dralero.valrazo.quamebex.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PopupDescriptionBinding
import app.quamebex.PopupDescription

class PopupDescriptionAdapter :
        ListAdapter<PopupDescription, PopupDescriptionAdapter.DescriptionViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself.
        val binding =
                PopupDescriptionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        return DescriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class DescriptionViewHolder(
            val binding: PopupDescriptionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(description: PopupDescription) {
            // The layout's binding expressions read this variable to fill the row.
            binding.setDescription(description)
        }
    }

    companion object {
        /**
         * The callback is shared by all instances. Rows match by id and are compared by equals, so
         * an item whose id stays 1 but whose text changes is rebound in place rather than removed
         * and inserted again.
         */
        private val diffCallback =
                object : DiffUtil.ItemCallback<PopupDescription>() {
                    override fun areItemsTheSame(
                            oldItem: PopupDescription,
                            newItem: PopupDescription
                    ): Boolean {
                        return oldItem.id == newItem.id
                    }

                    override fun areContentsTheSame(
                            oldItem: PopupDescription,
                            newItem: PopupDescription
                    ): Boolean {
                        // Compares with PopupDescription's equals; only when this is false is the
                        // matched row rebound.
                        return oldItem == newItem
                    }
                }
    }
}
