/*
 * Fills a single-row list with a skin type summary view, handing it whatever skin type data the
 * adapter currently holds. The data may be null and is passed on unchanged, so the view decides
 * how to show a missing value.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IngredientSummaryBinding
import ingredient.IngredientSkinType

class IngredientSummaryAdapter(
    private val context: Context,
    private var skinTypes: IngredientSkinType?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only replaces the stored value; the row is redrawn after the caller notifies the adapter.
     */
    fun setSkinTypes(skinTypes: IngredientSkinType?) {
        this.skinTypes = skinTypes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IngredientSummaryBinding.inflate(LayoutInflater.from(context), parent, false)
        return IngredientSummaryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is IngredientSummaryViewHolder) {
            holder.bind(skinTypes)
        }
    }

    /**
     * Always exactly one row, whether or not skin type data is present.
     */
    override fun getItemCount() = 1

    class IngredientSummaryViewHolder(
        private val binding: IngredientSummaryBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * executePendingBindings pushes the binding update immediately, so the row is current when
         * it is laid out.
         */
        fun bind(skinTypes: IngredientSkinType?) {
            binding.skinTypeView.setSkinTypes(skinTypes)
            binding.executePendingBindings()
        }
    }

    companion object

}
