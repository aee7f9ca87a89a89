/*
 * Builds a flat row list for ingredients grouped by skin type, where a String in the list is a
 * section header and a SkinTypeIngredient is an entry under it. Sections are added in fixed order,
 * oily, dry, then sensitive, and a section with no ingredients gets no header. The view type is
 * chosen from the element's class, and onBindViewHolder casts back on that same basis, so headers
 * and entries must stay as those two types. Entry taps report the wrapped Ingredient to the click
 * callback.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SkinTypeHeaderBinding
import app.binding.SkinTypeIngredientBinding
import ingredient.IngredientSkinType
import ingredient.SkinTypeIngredient
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.R

class SkinTypeListAdapter(
    private val context: Context,
    skinTypes: IngredientSkinType?,
    private val clickListener: (Ingredient) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built from the constructor argument at creation; this list, not the stored skinTypes, is
     * what the adapter counts and binds.
     */
    private var items = buildItems(skinTypes)
    private var skinTypes = skinTypes

    /**
     * Rebuilds the rows at once, but the screen updates only after the caller notifies the
     * adapter.
     */
    fun setSkinTypes(skinTypes: IngredientSkinType?) {
        items = buildItems(skinTypes)
        this.skinTypes = skinTypes
    }

    /**
     * With oily 2, dry 0 and sensitive 1 entries, the result is [oily header, o1, o2, sensitive
     * header, s1], five rows; a null argument gives an empty list.
     */
    fun buildItems(skinTypes: IngredientSkinType?): List<Any> {
        return skinTypes?.let {
            mutableListOf<Any>().apply {

                if (it.oilyIngredients.isNotEmpty()) {
                    add(context.getString(R.string.skintypelist_headeroily))
                    addAll(it.oilyIngredients)
                }

                if (it.dryIngredients.isNotEmpty()) {
                    add(context.getString(R.string.skintypelist_headerdry))
                    addAll(it.dryIngredients)
                }

                if (it.sensitiveIngredients.isNotEmpty()) {
                    add(context.getString(R.string.skintypelist_headersensitive))
                    addAll(it.sensitiveIngredients)
                }

            }
        }.orEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is a skin type header row
        return if (viewType == 1) {
            val binding = SkinTypeHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = SkinTypeIngredientBinding.inflate(LayoutInflater.from(context), parent, false)
            SkinTypeIngredientViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(items[position] as String)
        } else if (holder is SkinTypeIngredientViewHolder) {
            holder.bind(items[position] as SkinTypeIngredient, clickListener)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) =
        if (isHeaderPosition(position)) 1 else super.getItemViewType(position)

    /**
     * A header is any row whose item is a String, so headers can appear at any position, not just
     * the top.
     */
    private fun isHeaderPosition(position: Int) = items[position] is String

    class SkinTypeIngredientViewHolder(
        private val binding: SkinTypeIngredientBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows the ingredient and its usability detail, while the click passes only the inner
         * Ingredient, not the skin type wrapper.
         */
        fun bind(skinTypeIngredient: SkinTypeIngredient, clickListener: (Ingredient) -> Unit) {
            binding.ingredient = skinTypeIngredient.ingredient
            binding.usability = skinTypeIngredient.detail.usability
            binding.onItemClick = View.OnClickListener {
                clickListener.invoke(skinTypeIngredient.ingredient)
            }
            binding.executePendingBindings()
        }
    }

    class HeaderViewHolder(
        private val binding: SkinTypeHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(title: String) {
            binding.title = title
            binding.executePendingBindings()
        }
    }

    companion object

}
