/*
 * Always exactly one row, built entirely at view creation from the title and description passed
 * in. onBindViewHolder therefore does nothing, and showing other text requires a new adapter.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One row, an empty state: a title and, when given, a description under it. */
class TitleDescriptionAdapter(
    private val context: Context,
    private val title: String,
    private val description: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Applies 40 dp of padding on every side, which is 120 px at density 3.
        val padding = (40 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Setting textSize uses sp, so the title is 16 sp and the description 13 sp.
            addView(TextView(context).apply { text = title; textSize = 16f })
            // A null description adds no second TextView, while an empty string still adds an
            // empty one.
            description?.let { addView(TextView(context).apply { text = it; textSize = 13f }) }
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
