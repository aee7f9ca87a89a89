/*
 * Shows scalp-concern options as tiles whose title turns bold when selected. Holders register with
 * the attached ProfileManager when bound and unregister when recycled. A click calls the manager's
 * select. The selected look is set at bind time from isSelected, and later from the id set passed
 * to updateSelection.
 */
package signup

import af.ProfileOptions.ProfileOption
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ScalpConcernedBinding
import kr.co.dralero.valrazo.R.layout as LayoutRes

class ScalpConcernedAdapter : BaseOptionAdapter<ScalpConcernedAdapter.ScalpConcernedViewHolder>() {

    inner class ScalpConcernedViewHolder(itemView: View) : BaseOptionAdapter.BaseViewHolder(itemView) {
        private val binding: ScalpConcernedBinding = ScalpConcernedBinding.bind(itemView)

        override fun updateSelection(selectedIds: Set<Int>) {
            // Looks up the option at the holder's current position, so a reused holder checks the
            // row it now shows.
            val isSelected = selectedIds.contains(getItem(bindingAdapterPosition).id)
            setSelectedState(isSelected)
        }

        fun bindOption(option: ProfileOption) {
            binding.title = option.title
            // False when no manager is attached, so the tile starts unselected.
            val isSelected = profileManager?.isSelected(option.id) == true
            setSelectedState(isSelected)
            // The listener captures this option, so rebinding a reused holder replaces it with the
            // new row's option.
            binding.root.setOnClickListener { view -> onItemClick(this@ScalpConcernedAdapter, option, view) }
        }

        private fun onItemClick(adapter: ScalpConcernedAdapter, option: ProfileOption, view: View) {
            adapter.profileManager?.select(option.id)
        }

        /**
         * Bind and updateSelection both go through here, so the flag and the typeface never
         * disagree.
         */
        private fun setSelectedState(isSelected: Boolean) {
            binding.isSelected = isSelected
            binding.label.setTypeface(if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
    }

    override fun onBindViewHolder(holder: ScalpConcernedViewHolder, position: Int) {
        // Each bind registers the holder, and recycleViewHolder undoes this when the holder is
        // recycled.
        profileManager?.register(holder)
        holder.bindOption(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScalpConcernedViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_signup_scalp_concerned, parent, false)
        return ScalpConcernedViewHolder(itemView)
    }

    override fun onViewRecycled(holder: ScalpConcernedViewHolder) {
        recycleViewHolder(holder)
    }

    private fun recycleViewHolder(holder: ScalpConcernedViewHolder) {
        super.onViewRecycled(holder)
        profileManager?.unregister(holder)
    }
}
