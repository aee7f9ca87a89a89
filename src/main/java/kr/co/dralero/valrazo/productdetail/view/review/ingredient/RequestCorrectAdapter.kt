/*
 * Always reports exactly one row, a padded full-width text button. The button is built once in
 * onCreateViewHolder with its text, padding and click, so binding has nothing to do.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R

/** One row at the end of an ingredient list: the button that asks for a correction of the product's ingredients. */
class RequestCorrectAdapter(
    private val onClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Converts 16 dp to pixels and truncates the result, so density 3 gives 48 px.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val button = TextView(parent.context).apply {
            setText(R.string.ing106_request_correct)
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The click is set at creation, which is enough because this single row is never
            // rebound with other data.
            setOnClickListener { onClick() }
        }
        return object : RecyclerView.ViewHolder(button) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
