/*
 * Builds a fixed stack of text rows plus a container for ingredient rows, and showDetail redraws
 * all of them from one IngredientDetail. setProduct resets the state for a new product id.
 * addProductExtras sets the name only while that id is still shown. bindIngredients stores the
 * details list and shows its first entry, and setIngredientDetailByPosition switches to another
 * entry of that stored list. setProduct should come first, because calling it later wipes the name
 * and the details.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ingredient.IngredientDetail
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.presentation.util.IngredientSummaryBuilder

/**
 * The ingredient section of the product screen: the product's name, its ingredient count with the
 * EWG, twenty-caution and allergy counts, the main purpose groups and the ingredients. A product with
 * sub-products shows one sub-product's ingredients at a time ([setIngredientDetailByPosition]).
 */
class IngredientDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var productId: Int? = null
    private var details: List<IngredientDetail> = emptyList()

    private val productName = TextView(context)
    private val title = TextView(context)
    private val infoButton = TextView(context).apply { text = context.getString(R.string.pd23_ingredient_help) }
    private val subProductName = TextView(context)
    private val summary = TextView(context)
    private val purposes = TextView(context)
    private val ingredientList = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        listOf(productName, title, infoButton, subProductName, summary, purposes, ingredientList).forEach { addView(it) }
        subProductName.isVisible = false
    }

    /** A new product is shown: what the last one showed is cleared until its ingredients come. */
    fun setProduct(productId: Int) {
        this.productId = productId
        // Clearing details makes setIngredientDetailByPosition do nothing until bindIngredients
        // supplies the new list.
        details = emptyList()
        productName.text = ""
        // showDetail(null) empties the ingredient rows, shows a count of 0 and hides the
        // sub-product name and the summary.
        showDetail(null)
    }

    /** Only for the product being shown. */
    fun addProductExtras(productId: Int, productName: String, productImageUrl: String) {
        // Extras for a product no longer shown are dropped. For example, extras for id 12 that
        // arrive after setProduct(34) change nothing.
        if (productId == this.productId) this.productName.text = productName
    }

    fun bindIngredients(ingredients: List<IngredientDetail>, purposes: List<Ingredient.LegacyPurpose>) {
        details = ingredients
        // An empty list shows the same cleared state as setProduct. Otherwise the first entry is
        // shown.
        showDetail(ingredients.firstOrNull())
    }

    fun setIngredientDetailByPosition(position: Int) {
        // An out-of-range position leaves the current entry on screen.
        details.getOrNull(position)?.let { showDetail(it) }
    }

    fun setOnIngredientInfoButtonClickListener(listener: () -> Unit) {
        infoButton.setOnClickListener { listener() }
    }

    fun setSubProductNameClickListener(listener: () -> Unit) {
        subProductName.setOnClickListener { listener() }
    }

    private fun showDetail(detail: IngredientDetail?) {
        // Old rows go first, so switching entries never appends to the previous list.
        ingredientList.removeAllViews()
        // A missing detail or a null ingredient list counts as 0 ingredients.
        title.text = context.getString(R.string.pd23_ingredient_count, detail?.ingredients?.size ?: 0)
        // The sub-product name is shown only when the entry has a sub-product.
        subProductName.isVisible = detail?.subProduct != null
        subProductName.text = detail?.subProduct?.name.orEmpty()
        val safety = detail?.summary?.details
        // Without summary details the row is hidden and keeps its previous text.
        summary.isVisible = safety != null
        if (safety != null) {
            summary.text = context.getString(
                R.string.pd23_ingredient_summary,
                safety.low.toInt(), safety.moderate.toInt(), safety.high.toInt(), safety.safety20, safety.safetyAR
            )
        }
        // Joins the group names with " · ", so ["A", "B"] gives "A · B". No groups give an empty
        // row.
        purposes.text = detail?.summary?.purposeGroupSummary?.summaryPurposeGroupNames.orEmpty().joinToString(" · ")
        detail?.ingredients?.forEach { ingredient ->
            ingredientList.addView(TextView(context).apply {
                text = IngredientSummaryBuilder.getDisplayName(ingredient)
                // Aligns each name to the start edge for the layout direction.
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            })
        }
    }
}
