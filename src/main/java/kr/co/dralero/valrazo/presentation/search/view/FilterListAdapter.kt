/*
 * Shows each filter as one CheckBox row and turns a tick into a changed copy of that filter, which
 * goes to the callback. The adapter never edits its own list, so a new state shows only after the
 * caller submits an updated list. Rows are matched by id and redrawn when any field differs.
 */
package kr.co.dralero.valrazo.presentation.search.view

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import searchfilter.FilterItem

/** The filter sheet's rows: a chip, or each chip of a group, toggles; the changed filter goes to [onFilterChanged]. */
class FilterListAdapter(private val onFilterChanged: (FilterItem) -> Unit) :
    ListAdapter<FilterItem, FilterListAdapter.FilterViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterViewHolder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filter = getItem(position)
        // The old listener is removed first, because setting isChecked on a recycled box would
        // fire the previous row's listener with a stale filter.
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = filter.name
        holder.box.isChecked = filter.isSelected
        // A group's tick selects or clears all its chips together. Unticking a slider resets it to
        // minValue and maxValue, and ticking a slider sends nothing.
        holder.box.setOnCheckedChangeListener { _, checked ->
            when (filter) {
                is FilterItem.ChipFilter -> onFilterChanged(filter.copy(isSelected = checked))
                is FilterItem.GroupFilter -> onFilterChanged(filter.copy(chips = filter.chips.map { it.copy(isSelected = checked) }))
                is FilterItem.SliderFilter -> if (!checked) onFilterChanged(filter.copy(selectedMin = filter.minValue, selectedMax = filter.maxValue))
            }
        }
    }

    class FilterViewHolder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FilterItem>() {
            override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem == newItem
        }
    }
}
