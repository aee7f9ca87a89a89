/*
 * Shows an ingredient list with one extra header row at the top that displays how many ingredients
 * there are. Adapter positions are offset by the header: position 0 is always the count row, and
 * every later position maps to the ingredient one index earlier. Row taps pass the tapped
 * Ingredient to the click callback given at construction.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IngredientCountBinding
import app.binding.IngredientItemBinding
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient

class IngredientListAdapter2(
    private val context: Context,
    private var ingredients: List<Ingredient>,
    private val clickListener: (Ingredient) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only swaps the backing list; the caller has to trigger a notify on the adapter before the
     * RecyclerView shows the new rows or count.
     */
    fun setIngredients(ingredients: List<Ingredient>) {
        this.ingredients = ingredients
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // view type 1 is the header row showing the ingredient count
        return if (viewType == 1) {
            val binding = IngredientCountBinding.inflate(LayoutInflater.from(context), parent, false)
            CountViewHolder(binding)
        } else {
            val binding = IngredientItemBinding.inflate(LayoutInflater.from(context), parent, false)
            IngredientViewHolder(binding)
        }
    }

    /**
     * The header gets the full list size, while item rows subtract the header offset, so with
     * three ingredients position 2 binds ingredients[1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CountViewHolder) {
            holder.bindCount(ingredients.count())
        } else if (holder is IngredientViewHolder) {
            holder.bind(ingredients[position - headerCount()], clickListener)
        }
    }

    /**
     * Always one more than the list size, so an empty list still shows a single header reading 0.
     */
    override fun getItemCount() = ingredients.count() + headerCount()

    /**
     * Non-header rows fall back to the base adapter's type (0), which onCreateViewHolder treats as
     * an ingredient row.
     */
    override fun getItemViewType(position: Int) =
        if (isHeaderPosition(position)) 1 else super.getItemViewType(position)

    private fun isHeaderPosition(position: Int) = position == 0

    private fun headerCount() = 1

    class IngredientViewHolder(
        private val binding: IngredientItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener captures this row's ingredient, so a recycled holder reports whatever
         * ingredient it was last bound to; executePendingBindings applies the values now rather
         * than on the next frame.
         */
        fun bind(ingredient: Ingredient, clickListener: (Ingredient) -> Unit) {
            binding.ingredient = ingredient
            binding.onItemClick = View.OnClickListener {
                clickListener.invoke(ingredient)
            }
            binding.executePendingBindings()
        }
    }

    class CountViewHolder(
        private val binding: IngredientCountBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindCount(count: Int) {
            binding.count = count
            binding.executePendingBindings()
        }
    }

    companion object
}
