/*
 * Binds one category tab by pushing its name and selected flag into the data binding, and forwards
 * every click on the row to the caller.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.recyclerview.widget.RecyclerView
import app.binding.EventCategoryBinding
import model.CategoryItem

class TabViewHolder(val binding: EventCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(tabInfo: CategoryItem, clickEvent: () -> Unit) {
        binding.setName(tabInfo.name)
        binding.setSelected(tabInfo.selected)

        binding.root.setOnClickListener {
            clickEvent()
        }
    }
}
