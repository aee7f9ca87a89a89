package kr.co.dralero.valrazo.presentation.event.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ad.event.dto.EventItemWrapper
import kr.co.dralero.valrazo.R

/**
 * The paged rows of an event list (wished events, applied and won events): title, brand and period
 * of each event. [listener] hears when a row is shown (onItemAttached) and when it is tapped
 * (onItemDetached, which opens the event).
 */
class EventAdapter(
    private val listener: EventItemExposureListener,
) : PagingDataAdapter<EventItemWrapper, EventAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.eventTitle)!!
        val brand: TextView = view.findViewById<TextView>(R.id.eventBrand)!!
        val period: TextView = view.findViewById<TextView>(R.id.eventPeriod)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val event = item.event
        holder.title.text = event?.title
        holder.brand.text = event?.brandName
        holder.period.text = listOfNotNull(event?.startDate?.take(10), event?.endDate?.take(10)).joinToString(" ~ ")
        holder.itemView.setOnClickListener {
            listener.onItemDetached(holder.itemView.parent as? ViewGroup, it, holder.bindingAdapterPosition, item)
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            getItem(position)?.let { listener.onItemAttached(holder.itemView.parent as? ViewGroup, holder.itemView, position, it) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<EventItemWrapper>() {
            override fun areItemsTheSame(oldItem: EventItemWrapper, newItem: EventItemWrapper): Boolean =
                oldItem.type == newItem.type && oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: EventItemWrapper, newItem: EventItemWrapper): Boolean = oldItem == newItem
        }
    }
}
