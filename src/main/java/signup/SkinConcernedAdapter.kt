/*
 * Shows skin-concern options as tiles whose title turns bold when selected. Holders register with
 * the attached ProfileManager when bound and unregister when recycled. A click calls the manager's
 * select. The selected look is set at bind time from isSelected, and later from the id set handed
 * to updateSelection.
 */
package signup

import af.ProfileOptions.ProfileOption
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SkinConcernedBinding
import kr.co.dralero.valrazo.R.layout as LayoutRes

class SkinConcernedAdapter : BaseOptionAdapter<SkinConcernedAdapter.SkinConcernedViewHolder>() {

    inner class SkinConcernedViewHolder(itemView: View) : BaseOptionAdapter.BaseViewHolder(itemView) {
        private val binding: SkinConcernedBinding = SkinConcernedBinding.bind(itemView)

        override fun updateSelection(selectedIds: Set<Int>) {
            // Uses the option now at this holder's position, so a holder reused for another row
            // checks its current id.
            val isSelected = selectedIds.contains(getItem(bindingAdapterPosition).id)
            setSelectedState(isSelected)
        }

        fun bindOption(option: ProfileOption) {
            binding.title = option.title
            // With no manager attached this is false, so the tile is drawn unselected.
            val isSelected = profileManager?.isSelected(option.id) == true
            setSelectedState(isSelected)
            // The listener captures this option, so rebinding a reused holder replaces it with the
            // new row's option.
            binding.root.setOnClickListener { view -> onItemClick(this@SkinConcernedAdapter, option, view) }
        }

        private fun onItemClick(adapter: SkinConcernedAdapter, option: ProfileOption, view: View) {
            adapter.profileManager?.select(option.id)
        }

        /**
         * Shared by bind and updateSelection, so the flag and the bold or regular typeface stay in
         * step.
         */
        private fun setSelectedState(isSelected: Boolean) {
            binding.isSelected = isSelected
            binding.label.setTypeface(if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
    }

    override fun onBindViewHolder(holder: SkinConcernedViewHolder, position: Int) {
        // Registered before bindOption; recycleViewHolder unregisters the holder again.
        profileManager?.register(holder)
        holder.bindOption(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinConcernedViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_signup_skin_concerned, parent, false)
        return SkinConcernedViewHolder(itemView)
    }

    override fun onViewRecycled(holder: SkinConcernedViewHolder) {
        recycleViewHolder(holder)
    }

    private fun recycleViewHolder(holder: SkinConcernedViewHolder) {
        super.onViewRecycled(holder)
        profileManager?.unregister(holder)
    }
}
