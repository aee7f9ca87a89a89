/*
 * A single-row adapter that inflates the shopping header layout and hands it the shared
 * SearchLayoutViewModel. The layout's data-binding expressions read everything from that view
 * model, so the adapter passes no other values. Because the same instance is bound on every call,
 * the header reflects whatever state the view model holds.
 */
package kr.co.dralero.valrazo.search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ShoppingHeaderBinding
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel

class ShoppingHeaderAdapter(private val shoppingViewModel: SearchLayoutViewModel) :
    RecyclerView.Adapter<ShoppingHeaderAdapter.ShoppingHeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingHeaderViewHolder {
        return ShoppingHeaderViewHolder(
            ShoppingHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ShoppingHeaderViewHolder, position: Int) {
        holder.bind(shoppingViewModel)
    }

    override fun getItemCount(): Int {
        // Always exactly one header row.
        return 1
    }

    /**
     * Only one view type exists, so every holder the RecyclerView pool recycles for this adapter
     * is a header holder.
     */
    override fun getItemViewType(position: Int): Int = 0

    class ShoppingHeaderViewHolder(private val binding: ShoppingHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(shoppingViewModel: SearchLayoutViewModel) {
            binding.viewModel = shoppingViewModel
            // Forces the binding expressions that read the newly set view model to run now rather
            // than on the next frame, so the row measures with real content.
            binding.executePendingBindings()
        }
    }
}
