/*
 * Lists personal-color options in two layouts. Every row except the last uses the type_a layout
 * and shows the option's own title. The last row uses the type_b layout and shows a fixed string
 * resource in place of the title. Both holder kinds register with the attached ProfileManager on
 * bind and unregister on recycle. A click selects the option in the manager and then runs the
 * onClickEvent callback passed in by the caller.
 */
package signup

import af.ProfileOptions.ProfileOption
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PersonalColorBinding
import app.binding.UnknownColorBinding
import kr.co.dralero.valrazo.R.layout as LayoutRes
import kr.co.dralero.valrazo.R.string as StringRes

class PersonalColorAdapter(
    private val onClickEvent: () -> Unit,
) : BaseOptionAdapter<RecyclerView.ViewHolder>() {

    // The last item is shown with the "unknown" layout.
    override fun getItemViewType(position: Int) =
               if (position == itemCount - 1) {
            // The layout id doubles as the view type, and onCreateViewHolder compares against it.
            // With 5 items, position 4 gets this type and positions 0 to 3 get super's default of
            // 0.
            LayoutRes.item_signup_personal_color_type_b
        } else {
            super.getItemViewType(position)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branches differ only in the holder's class, because each class declares its own
        // bindOption; a holder of any other type is left untouched.
        if (holder is PersonalColorViewHolder) {
            holder.bindOption(getItem(position))
            profileManager?.register(holder)
        } else if (holder is UnknownColorViewHolder) {
            holder.bindOption(getItem(position))
            profileManager?.register(holder)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Here super's recycle handling runs before unregister, the reverse of binding, where
        // register follows bindOption.
        if (holder is PersonalColorViewHolder) {
            profileManager?.unregister(holder)
        } else if (holder is UnknownColorViewHolder) {
            profileManager?.unregister(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).run {
            if (viewType == LayoutRes.item_signup_personal_color_type_b) {
                UnknownColorViewHolder(inflate(LayoutRes.item_signup_personal_color_type_b, parent, false))
            } else {
                PersonalColorViewHolder(inflate(LayoutRes.item_signup_personal_color_type_a, parent, false))
            }
        }
    }

    inner class PersonalColorViewHolder(itemView: View) : BaseOptionAdapter.BaseViewHolder(itemView) {
        private val binding: PersonalColorBinding = PersonalColorBinding.bind(itemView)

        override fun updateSelection(selectedIds: Set<Int>) {
            // Only the selected flag is refreshed; title and subtitle keep their values from
            // bindOption.
            val isSelected = selectedIds.contains(getItem(bindingAdapterPosition).id)
            binding.isSelected = isSelected

        }

        fun bindOption(option: ProfileOption) {
            binding.subtitle = option.subtitle
            binding.title = option.title
            binding.isEnabled = option.enabled
            binding.isSelected = profileManager?.isSelected(option.id) == true
            // A null subtitle hides the label with GONE, so it takes no space in the row.
            binding.label.visibility = if (option.subtitle == null) View.GONE else View.VISIBLE
            binding.root.setOnClickListener { view -> onItemClick(this@PersonalColorAdapter, option, view) }
        }

        private fun onItemClick(adapter: PersonalColorAdapter, option: ProfileOption, view: View) {
            adapter.profileManager?.select(option.id)
            // The callback fires on every click, after select, including a click on an option that
            // is already selected.
            onClickEvent()
        }
    }

    inner class UnknownColorViewHolder(itemView: View) : BaseOptionAdapter.BaseViewHolder(itemView) {
        private val binding: UnknownColorBinding = UnknownColorBinding.bind(itemView)

        override fun updateSelection(selectedIds: Set<Int>) {
            val isSelected = selectedIds.contains(getItem(bindingAdapterPosition).id)
            binding.isSelected = isSelected

        }

        fun bindOption(option: ProfileOption) {
            binding.subtitle = option.subtitle
            // The option's own title is never used in this row; the string resource always
            // replaces it.
            binding.title = binding.root.context.getString(StringRes.signup_personal_color_un_know)
            // Same visibility rule as the type_a row: a null subtitle hides the label with GONE.
            binding.label.visibility = if (option.subtitle != null) View.VISIBLE else View.GONE
            binding.isSelected = profileManager?.isSelected(option.id) == true
            binding.root.setOnClickListener { view -> onItemClick(this@PersonalColorAdapter, option, view) }
        }

        private fun onItemClick(adapter: PersonalColorAdapter, option: ProfileOption, view: View) {
            adapter.profileManager?.select(option.id)
            onClickEvent()
        }
    }
}
