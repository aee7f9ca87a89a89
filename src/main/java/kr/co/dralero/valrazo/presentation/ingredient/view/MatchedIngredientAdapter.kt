/*
 * Shows the main ingredients of a MatchedIngredientInfo as a list of names, one bound row for each
 * ingredient.
 */
package kr.co.dralero.valrazo.presentation.ingredient.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ShortIngredientNameItemBinding
import ingredient.MatchedIngredientInfo
import ingredient.SimilarIngredient

/** A similar-ingredient product's matched ingredients, one name each; the owner refreshes after [setIngredients]. */
class MatchedIngredientAdapter : RecyclerView.Adapter<MatchedIngredientAdapter.ViewHolder>() {

    private var ingredients: List<SimilarIngredient> = emptyList()

    fun setIngredients(ingredients: MatchedIngredientInfo) {
        // Replaces the list without notifying the adapter, so the caller must refresh the view for
        // the rows to change.
        this.ingredients = ingredients.mainIngredients
    }

    override fun getItemCount(): Int = ingredients.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ShortIngredientNameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The binding gets only the name. The position indexes the current list, so replacing the
        // list without a refresh can bind a position that is out of range.
        holder.binding.name = ingredients[position].name
    }

    class ViewHolder(val binding: ShortIngredientNameItemBinding) : RecyclerView.ViewHolder(binding.root)
}
