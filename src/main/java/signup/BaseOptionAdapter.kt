/*
 * Gives the signup option lists a shared ListAdapter base. Options are diffed by id and by
 * content, and the ProfileManager set through attachProfileManager supplies both the list and the
 * selection state that subclasses read. Until it is attached, profileManager stays null. View
 * holders extend BaseViewHolder so they can be registered with that manager as item listeners.
 */
package signup

import af.ProfileOptions.ProfileOption
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ij.ProfileManager

abstract class BaseOptionAdapter<VH : RecyclerView.ViewHolder>(
    callback: DiffUtil.ItemCallback<ProfileOption> = DIFF_CALLBACK,
) : ListAdapter<ProfileOption, VH>(callback) {

    var profileManager: ProfileManager? = null
        private set

    /**
     * Sets the manager before submitting its items, so holders bound from that list can already
     * read it.
     */
    fun attachProfileManager(selectedProfileManager: ProfileManager) {
        profileManager = selectedProfileManager
        submitList(selectedProfileManager.options.items)
    }

    abstract class BaseViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView), ProfileManager.ProfileItemListener

    companion object {
        val spanCount = 8

        /**
         * Equal ids mark the same row, and a change in any other field makes that row rebind.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProfileOption>() {
            override fun areItemsTheSame(oldItem: ProfileOption, newItem: ProfileOption) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ProfileOption, newItem: ProfileOption) = oldItem == newItem
        }
    }
}
