/*
 * Renders one row that holds a nested horizontal-style list of purpose groups plus a short colored
 * summary sentence above or beside it. Each view holder owns its own inner PurposeGroupAdapter,
 * created empty together with its item decoration in onCreateViewHolder. Binding then feeds the
 * current section's groups into that inner adapter and rebuilds the summary text from the
 * section's summary names.
 */
package kr.co.dralero.valrazo.productdetail.view.review.ingredient

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PurposeGroupGraphBinding
import ingredient.IngredientPurposeGroup
import kr.co.dralero.valrazo.presentation.common.custom.MarginItemDecoration
import kr.co.dralero.valrazo.R

class PurposeGroupGraphAdapter(
    private val context: Context,
    private var section: IngredientPurposeGroup?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only stores the section; the caller must notify this adapter so bind runs again.
     */
    fun setSection(section: IngredientPurposeGroup?) {
        this.section = section
    }

    /**
     * The inner adapter and decoration are set up here, once per holder, so rebinding never stacks
     * more decorations on the nested list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val adapter = createAdapter()
        val binding = PurposeGroupGraphBinding.inflate(LayoutInflater.from(context), parent, false)
        (binding.purposeGroupList.recyclerView).apply {
            setAdapter(adapter)
            addItemDecoration(createItemDecoration())
        }
        return GraphViewHolder(context, binding, adapter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GraphViewHolder) {
            holder.bind(section)
        }
    }

    override fun getItemCount() = 1

    private fun createAdapter() = PurposeGroupAdapter(context, emptyList())

    /**
     * Both sizes come from dimension resources; the margin is used as the left and right of the
     * Rect, and the spacing is passed separately.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration {

        val resources = context.resources

        val spacing = resources.getDimensionPixelSize(R.dimen.purpose_group_graph_item_space)

        val margin = resources.getDimensionPixelSize(R.dimen.purpose_group_graph_item_margin_vertical)

        return MarginItemDecoration(
            Rect(margin, 0, margin, 0),
            spacing
        )
    }

    class GraphViewHolder(
        private val context: Context,
        private val binding: PurposeGroupGraphBinding,
        private val adapter: PurposeGroupAdapter
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A null section gives an empty group list and no summary text; notifyDataSetChanged is
         * needed because the inner adapter's setter does not redraw by itself.
         */
        fun bind(section: IngredientPurposeGroup?) {
            adapter.setPurposeGroups(section?.purposeGroups.orEmpty())
            adapter.notifyDataSetChanged()
            binding.purposeGroupList.setSummary(buildSummary(section?.summaryPurposeGroupNames.orEmpty()))
            binding.executePendingBindings()
        }

        /**
         * Picks a template by name count: none gives null, one uses the single form, more use the
         * multiple form. The names are joined with ", " and the first label.length characters of
         * the formatted text are colored, so ["A", "B"] gives "A, B" with its first 4 characters
         * colored.
         */
        private fun buildSummary(names: List<String>): CharSequence? {
            val template =
                when (names.count()) {
                    0 -> null
                    1 -> R.string.purposegroupsection_summarysingle
                    else -> R.string.purposegroupsection_summarymultiple
                }
            val label = names.joinToString()
            val length = label.length
            return template?.let {
                val summary = context.resources.getString(template, label)
                SpannableString.valueOf(summary).apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary2)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    companion object
}
