package kr.co.dralero.valrazo.presentation.dictionary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient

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

    override fun getItemId(position: Int): Long = items[position].index.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_dictionary_ingredient, parent, false)
        val item = items[position]
        view.findViewById<TextView>(R.id.ingredient_name)!!.text = item.korean
        view.findViewById<TextView>(R.id.ingredient_english_name)!!.text = item.english
        view.findViewById<TextView>(R.id.ingredient_ewg)!!.text = item.getEwgDisplay()
        view.findViewById<TextView>(R.id.ingredient_purpose)!!.text = item.purpose.orEmpty()
        return view
    }
}
