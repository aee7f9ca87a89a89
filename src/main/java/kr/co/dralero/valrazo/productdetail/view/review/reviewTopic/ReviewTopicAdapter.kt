/*
 * Shows ProductTopic rows inflated from item_review_topic and diffs list updates by topic id, then
 * by equality. Each bind fills the name and a formatted review count. It sends taps to the click
 * listener with the row's current adapter position. It also registers the row with
 * ImpressionTracker, with a callback that carries the bind-time position and the topic id.
 */
package kr.co.dralero.valrazo.productdetail.view.review.reviewTopic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.impression.ImpressionTracker
import protocol.dailyusers.ProductTopic

/** The review topics of a product: name and review count; a tap hands the topic to [listener], a first show to [impressionListener]. */
class ReviewTopicAdapter(
    private val listener: TopicClickListener,
    private val impressionListener: (View, Int, String) -> Unit,
) : ListAdapter<ProductTopic, ReviewTopicAdapter.TopicViewHolder>(DIFF) {

    interface TopicClickListener {
        fun onTopicClick(productTopic: ProductTopic, position: Int)
    }

    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views must exist in item_review_topic; if an id is missing, the `!!` throws when
         * the holder is created.
         */
        val name: TextView = view.findViewById<TextView>(R.id.text_topic_name)!!
        val reviewCount: TextView = view.findViewById<TextView>(R.id.text_topic_review_count)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TopicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_review_topic, parent, false))

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val topic = getItem(position)
        holder.name.text = topic.name
        holder.reviewCount.text = holder.itemView.context.getString(R.string.pd23t_topic_review_count, topic.reviewCount)
        // The position is read when the tap happens, so it follows later moves; it is NO_POSITION
        // (-1) if the row was removed before the tap.
        holder.itemView.setOnClickListener { listener.onTopicClick(topic, holder.bindingAdapterPosition) }
        // Unlike the click, this passes the position captured at bind time.
        ImpressionTracker.trackImpression(holder.itemView) { impressionListener(holder.itemView, position, topic.id) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ProductTopic>() {
            // Identity is decided by id alone; areContentsTheSame then decides whether an item
            // with the same id needs rebinding.
            override fun areItemsTheSame(oldItem: ProductTopic, newItem: ProductTopic) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ProductTopic, newItem: ProductTopic) = oldItem == newItem
        }
    }
}
