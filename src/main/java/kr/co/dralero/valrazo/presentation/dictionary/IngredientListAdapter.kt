/*
 * Binds ingredient rows for a ListView from a list that it changes in place. An optional edit mode
 * shows a check box on each row, and ticking one adds that ingredient to a selection set used for
 * deletion. getView reuses convertView and rebinds every field, check box included, on each call.
 * setEditMode, delete and addAll call notifyDataSetChanged, but clear and updateItems do not, so
 * callers must refresh the list after those two.
 */
package kr.co.dralero.valrazo.presentation.dictionary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.presentation.common.adapter.DeleteTarget

/**
 * The dictionary's ingredient rows (a ListView's): Korean name, English name, EWG grade and purpose. The list
 * view's item is the [Ingredient] itself.
 */
class IngredientListAdapter(private val items: MutableList<Ingredient>) : BaseAdapter() {

    fun clear() {
        items.clear()
    }

    /** Appends a page of results. */
    fun updateItems(newItems: List<Ingredient>) {
        items.addAll(newItems)
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Ingredient = items[position]

    /**
     * The ingredient's index is the row id, so two rows with the same index share an id.
     */
    override fun getItemId(position: Int): Long = items[position].index.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_dictionary_ingredient, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.ingredient_name)!!.text = item.korean
        view.findViewById<TextView>(R.id.ingredient_english_name)!!.text = item.english
        view.findViewById<TextView>(R.id.ingredient_ewg)!!.text = item.getEwgDisplay()
        view.findViewById<TextView>(R.id.ingredient_purpose)!!.text = item.purpose.orEmpty()
        view.findViewById<CheckBox>(R.id.ingredient_check)!!.bindSelection(item)
        return view
    }

    // Edit mode (the my-page favourite-ingredient folder): each row gets a check box; the ticked rows can be deleted.

    private var editMode = false
    /**
     * The set goes by Ingredient equality, and items() rebuilds the result in list order, so the
     * order of ticking never reaches callers.
     */
    private val selected = linkedSetOf<Ingredient>()

    fun isEditMode(): Boolean = editMode

    /**
     * Switching mode either way empties the selection, so ticks never carry over from one edit
     * session to the next.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        selected.clear()
        notifyDataSetChanged()
    }

    /** The ticked rows, in list order. */
    fun items(): List<Ingredient> = items.filter { it in selected }

    fun delete(type: DeleteTarget.DeleteType) {
        // ALL empties the list whatever is ticked. Otherwise removeAll drops every row equal to a
        // ticked ingredient, duplicates included.
        if (type == DeleteTarget.DeleteType.ALL) items.clear() else items.removeAll(selected)
        selected.clear()
        notifyDataSetChanged()
    }

    fun addAll(newItems: List<Ingredient>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    private fun CheckBox.bindSelection(item: Ingredient) {
        // The old listener is detached first, so setting isChecked on a recycled view does not
        // fire the previous row's listener and tick or untick the wrong ingredient.
        setOnCheckedChangeListener(null)
        visibility = if (editMode) View.VISIBLE else View.GONE
        isChecked = item in selected
        setOnCheckedChangeListener { _, checked -> if (checked) selected.add(item) else selected.remove(item) }
    }
}
