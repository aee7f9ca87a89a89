/*
 * Shows a row of categories as selectable tabs and keeps one of them marked as selected. At
 * construction each category is copied into a CategoryItem that carries the selected flag, so rows
 * bind these copies rather than the source list. A tap on a row runs selectPosition with that
 * row's id. That call updates the flags, reports the match to selectedListener and redraws the
 * list, and only then is listener told the tapped position.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.EventCategoryBinding
import domain.CategoryData
import model.CategoryItem

class CategoryAdapter(val eventCategories: List<CategoryData.Item>, private val listener: ItemSelectionListener, private val selectedListener: ResultListener) : RecyclerView.Adapter<TabViewHolder>() {

    lateinit var binding: EventCategoryBinding

    /**
     * Index-aligned with eventCategories, since populateItems appends one entry per category in
     * order during init.
     */
    private val selectedItems: ArrayList<CategoryItem> = ArrayList()

    init {
        // Ids come from each category's hashCode, so two equal categories share an id.
        setHasStableIds(true)
        populateItems()
    }

    override fun getItemCount(): Int {
        return eventCategories.size
    }

    override fun getItemId(position: Int): Long {
        return eventCategories[position].hashCode().toLong()
    }

    fun selectPosition(categoryId: Int) {
        // Every item whose id matches is selected and reported. If no id matches, all items end up
        // deselected and selectedListener is not called.
        selectedItems.map {
            if (categoryId == it.id()) {
                it.setSelected(true)
                selectedListener.onResult(it)
            } else {
                it.setSelected(false)
            }
        }
        // A full redraw is needed because any row's selected flag may have changed.
        notifyDataSetChanged()
    }

    fun populateItems() {
        eventCategories.map {
            selectedItems.add(CategoryItem(name = it.name, id = it.id))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The field only holds the binding from the most recent inflate.
        binding = EventCategoryBinding.inflate(layoutInflater, parent, false)
        return TabViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bind(selectedItems[position]) {
            selectPosition(selectedItems[position].id())
            listener.onItemSelected(position)
        }
    }
}
