/*
 * Shows one plain TextView per purpose group, with the group's name and ingredient count. It uses
 * the same ing106_purpose_group_title format as the ingredient list's group titles.
 * setPurposeGroups replaces the list without notifying the RecyclerView.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ingredient.PurposeGroup
import kr.co.dralero.valrazo.R

/** The purpose-group graph's bars: one row per group with its ingredient count. */
class PurposeGroupAdapter(
    private val context: Context,
    private var purposeGroups: List<PurposeGroup>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Only replaces the groups; the caller must notify. */
    fun setPurposeGroups(purposeGroups: List<PurposeGroup>) {
        this.purposeGroups = purposeGroups
    }

    override fun getItemCount(): Int = purposeGroups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unlike the ingredient list, this keeps groups with no ingredients, which show a count of
        // 0.
        val group = purposeGroups[position]
        (holder.itemView as TextView).text = context.getString(R.string.ing106_purpose_group_title, group.name, group.ingredients.size)
    }
}
