/*
 * The adapter keeps its own copy of the topic list and the selected topic, and both setters redraw
 * every row. Each row is a plain TextView built from a style, and equals decides which topic
 * counts as selected. Taps report the row's current position and its topic to the listener.
 */
package kr.co.dralero.valrazo.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import protocol.dailyusers.ProductTopic
import kr.co.dralero.valrazo.R

/** The product review list's inline topic chips; the selected one is highlighted, a tap goes to the listener. */
class ProductTopicAdapter(private val listener: OnTopicClickListener) : RecyclerView.Adapter<ProductTopicAdapter.Holder>() {

    interface OnTopicClickListener {
        fun onTopicClick(view: View, position: Int, productTopic: ProductTopic?)
    }

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private val topics = ArrayList<ProductTopic>()
    private var selectedTopic: ProductTopic? = null

    /**
     * The topics are copied, so later changes to the caller's list do not show until setTopics is
     * called again.
     */
    fun setTopics(productTopics: List<ProductTopic>) {
        topics.clear()
        topics.addAll(productTopics)
        notifyDataSetChanged()
    }

    fun submitTopics(productTopics: List<ProductTopic>) = setTopics(productTopics)

    /**
     * Passing null clears the highlight on every row.
     */
    fun setSelectedTopic(productTopic: ProductTopic?) {
        selectedTopic = productTopic
        notifyDataSetChanged()
    }

    /**
     * Returns -1 when the topic is null or not in the list.
     */
    fun indexOf(productTopic: ProductTopic?): Int = topics.indexOf(productTopic)

    /**
     * The text view is built in code with a defStyleRes, so padding and colours come from the
     * style rather than from a layout file.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context, null, 0, R.style.ProductTopicFilterItemTextView))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val topic = topics[position]
        holder.textView.text = topic.name
        // isSelected lets state-dependent drawables and colours in the style react, and the
        // background is swapped here as well.
        holder.textView.isSelected = topic == selectedTopic
        holder.textView.setBackgroundResource(
            if (topic == selectedTopic) R.drawable.background_primary3_fill_corner_100 else R.drawable.background_gray9_line_corner_100
        )
        // The position is read at tap time, so it stays current after changes. It may be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.textView.setOnClickListener { listener.onTopicClick(it, holder.bindingAdapterPosition, topic) }
    }

    override fun getItemCount() = topics.size
}
