/*
 * Flattens hint sections into rows, a title row before each section's products, and shows them
 * with two view types: a title TextView built in code and an inflated product layout. Nothing
 * shows until setSections runs; each call rebuilds all rows, forgets which products were reported
 * as seen and redraws the whole list.
 */
package kr.co.dralero.valrazo.presentation.ingredient.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ingredient.SimilarIngredientHintProduct
import ingredient.SimilarIngredientHintSection
import kr.co.dralero.valrazo.R

/**
 * The finder entrance's hint list: each section's title, then its products. A product reports its
 * first showing (onViewProduct) and its tap (onClickProduct), with the title of its section.
 */
class SimilarIngredientHintAdapter(
    private val onClickProduct: (SimilarIngredientHintProduct, String) -> Unit,
    private val onViewProduct: (SimilarIngredientHintProduct, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** A row: a section title (product null) or a product of that section. */
    private class Row(val title: String, val product: SimilarIngredientHintProduct?)

    private var rows: List<Row> = emptyList()
    /**
     * Positions whose product has already reported its showing; keyed by position, so it only
     * holds for the current rows.
     */
    private val viewed = mutableSetOf<Int>()

    fun setSections(sections: List<SimilarIngredientHintSection>) {
        /**
         * Two sections with 2 and 1 products give 5 rows: title A, A1, A2, title B, B1, so the
         * titles sit at positions 0 and 3.
         */
        rows = sections.flatMap { section -> listOf(Row(section.title, null)) + section.products.map { Row(section.title, it) } }
        viewed.clear()
        notifyDataSetChanged()
    }

    /**
     * A position past the end also counts as a header, since getOrNull gives null there.
     */
    fun isSectionHeader(position: Int): Boolean = rows.getOrNull(position)?.product == null

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (isSectionHeader(position)) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 0) {
            TextView(parent.context).apply {
                textSize = 16f
                // Padding is in pixels, with none below the title.
                setPadding(40, 20, 40, 0)
                // The view is built without a parent, so it needs its own layout params to fill
                // the width.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_similar_ingredient_product, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val product = row.product
        if (product == null) {
            (holder.itemView as TextView).text = row.title
            return
        }
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.similar_product_name)!!.text = product.name
        holder.itemView.findViewById<TextView>(R.id.similar_product_info)!!.text =
            context.getString(R.string.similar_ingredient_hint_info, product.brandName, product.reviewRatings, product.reviewCount)
        holder.itemView.setOnClickListener { onClickProduct(product, row.title) }
        // add is true only the first time for a position, so a rebind after scrolling back does
        // not report the product again.
        if (viewed.add(position)) onViewProduct(product, row.title)
    }
}
