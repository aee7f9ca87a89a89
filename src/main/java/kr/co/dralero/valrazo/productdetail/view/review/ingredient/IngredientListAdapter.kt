/*
 * Flattens purpose groups into one row list for a RecyclerView, where each non-empty group adds
 * itself as a title row followed by its ingredients. Every row is the same padded, full-width
 * TextView, and binding tells a title from an ingredient by its runtime type. setPurposeGroups
 * swaps the flattened list without notifying, so the caller must call a notify method before the
 * next layout.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ingredient.PurposeGroup
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.presentation.util.IngredientSummaryBuilder

/** The purpose groups, each a title row ("name (count)") followed by its ingredients; an ingredient row opens it. */
class IngredientListAdapter(
    private val context: Context,
    purposeGroups: List<PurposeGroup>,
    private val clickListener: (Ingredient) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var rows: List<Any> = rowsOf(purposeGroups)

    /** Only replaces the rows; the caller must notify. */
    fun setPurposeGroups(purposeGroups: List<PurposeGroup>) {
        rows = rowsOf(purposeGroups)
    }

    /**
     * Groups without ingredients are dropped. For example, A with 2 ingredients, B with 0 and C
     * with 1 give A, a1, a2, C, c1: five rows.
     */
    private fun rowsOf(purposeGroups: List<PurposeGroup>): List<Any> =
        purposeGroups.filter { it.ingredients.isNotEmpty() }.flatMap { listOf(it) + it.ingredients }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Converts 12 dp to pixels with the screen density and truncates the result, so density
        // 2.75 gives 33 px.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val row = TextView(context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView as TextView
        when (val item = rows[position]) {
            is PurposeGroup -> {
                row.text = context.getString(R.string.ing106_purpose_group_title, item.name, item.ingredients.size)
                // Clears a listener left from the holder's earlier use as an ingredient row,
                // because all rows share one view type.
                row.setOnClickListener(null)
            }
            is Ingredient -> {
                row.text = IngredientSummaryBuilder.getDisplayName(item)
                // The click passes the bound ingredient to clickListener.
                row.setOnClickListener { clickListener(item) }
            }
        }
    }
}
