/*
 * Lists skin-type options, each with a title, an optional subtitle and a selected flag. Holders
 * register with the attached ProfileManager on bind and unregister on recycle. A click calls the
 * manager's select and then the onClickEvent callback given by the caller. Selection is drawn only
 * through the binding's flag, with no typeface change.
 */
package signup

import af.ProfileOptions.ProfileOption
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SkinTypeBinding
import kr.co.dralero.valrazo.R.layout as LayoutRes

class SkinTypeAdapter(
    private val onClickEvent: () -> Unit,
) : BaseOptionAdapter<SkinTypeAdapter.SkinTypeViewHolder>() {

    inner class SkinTypeViewHolder(itemView: View) : BaseOptionAdapter.BaseViewHolder(itemView) {
        private val binding: SkinTypeBinding = SkinTypeBinding.bind(itemView)

        override fun updateSelection(selectedIds: Set<Int>) {
            // Reads the option at the holder's current position, so a reused holder checks the row
            // it now shows.
            val isSelected = selectedIds.contains(getItem(bindingAdapterPosition).id)
            binding.isSelected = isSelected
        }

        fun bindOption(option: ProfileOption) {
            // A null subtitle hides the label with GONE, so it takes no space in the row.
            binding.label.visibility = if (option.subtitle != null) View.VISIBLE else View.GONE
            binding.subtitle = option.subtitle
            binding.title = option.title
            // False when no manager is attached, so the row starts unselected.
            val isSelected = profileManager?.isSelected(option.id) == true
            binding.isSelected = isSelected
            binding.root.setOnClickListener { view -> onItemClick(this@SkinTypeAdapter, option, view) }
        }

        private fun onItemClick(adapter: SkinTypeAdapter, option: ProfileOption, view: View) {
            adapter.profileManager?.select(option.id)
            // Fires on every click, after select, including a click on an option that is already
            // selected.
            onClickEvent()
        }
    }

    override fun onBindViewHolder(holder: SkinTypeViewHolder, position: Int) {
        // Registration here is undone in recycleViewHolder, which unregisters the holder before
        // super's recycle handling.
        profileManager?.register(holder)
        holder.bindOption(getItem(position))
    }

    override fun onViewRecycled(holder: SkinTypeViewHolder) {
        recycleViewHolder(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkinTypeViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_signup_skin_type, parent, false)
        return SkinTypeViewHolder(itemView)
    }

    private fun recycleViewHolder(holder: SkinTypeViewHolder) {
        profileManager?.unregister(holder)
        super.onViewRecycled(holder)
    }
}
