/*
 * Feeds paged event items into a list. Each row gets its item plus a computed period text, and
 * taps and a tracking callback are reported to an optional listener. formatPeriodText renders
 * either a live countdown for open events or a date range for all other statuses. A null item from
 * getItem clears the row instead of binding it.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.icu.util.Calendar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ad.event.dto.EventItemWrapper
import ad.event.dto.EventStatus
import binding.ItemEventBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kr.co.dralero.valrazo.presentation.impression.track
import kr.co.dralero.valrazo.R

class EventItemAdapter constructor(private val listener: OnEventItemClickListener?) :
    PagingDataAdapter<EventItemWrapper, EventItemAdapter.EventItemViewHolder>(DIFF_CALLBACK) {

    /**
     * This is set in onAttachedToRecyclerView and passed to the listener as the parent. Reading it
     * before the adapter is attached throws UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<EventItemWrapper>() {
            override fun areItemsTheSame(
                oldItem: EventItemWrapper,
                newItem: EventItemWrapper
            ): Boolean {
                // Identity is the id alone, so an event whose fields changed stays the same row
                // and is rebound rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: EventItemWrapper,
                newItem: EventItemWrapper
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class EventItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemEventBinding = DataBindingUtil.bind<ItemEventBinding>(itemView)!!

        fun bind(eventItemWrapper: EventItemWrapper, position: Int) {
            binding.item = eventItemWrapper

            // A timestamp that doesn't match the pattern falls back to an empty period text
            // instead of failing the bind.
            val period = try {
                formatPeriodText(event = eventItemWrapper)
            } catch (e: ParseException) {
                ""
            }

            binding.periodText = period

            // Applies the bindings now rather than on the next frame, so a recycled row never
            // measures with the previous event's values.
            binding.executePendingBindings()

            itemView.setOnClickListener { view ->
                listener?.onEventDetailClicked(
                    parent = recyclerView,
                    view = view,
                    position = position,
                    event = eventItemWrapper
                )
            }
        }

        /**
         * Blanks a null placeholder row so that a recycled view doesn't keep showing an older
         * event.
         */
        fun clear() {
            binding.item = null
            binding.periodText = null
            binding.executePendingBindings()
        }
    }

    interface OnEventItemClickListener {
        fun onEventDetailClicked(
            parent: ViewGroup,
            view: View,
            position: Int,
            event: EventItemWrapper
        )

        fun onEventClicked(parent: ViewGroup, view: View, position: Int, event: EventItemWrapper)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: EventItemViewHolder, position: Int) {
        bindEventItem(holder = holder, position = position)
    }

    @Throws(ParseException::class)
    private fun formatPeriodText(event: EventItemWrapper): String {
        // Timestamps must match yyyy-MM-dd'T'HH:mm:ss and are read in the default time zone.
        // Otherwise parse throws ParseException.
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val startDate = inputDateFormat.parse(event.getStartDatetime()) ?: throw ParseException(
            "Start datetime is null",
            0
        )
        val endDate = inputDateFormat.parse(event.getEndDatetime()) ?: throw ParseException(
            "End datetime is null",
            0
        )

        // The remaining milliseconds are split into whole days, hours and minutes, each shown with
        // a font-tagged number. For example, 90,061,000 ms gives 90,061 s, so DAY is 1, HOUR is
        // 3,661/3,600 = 1 and MIN is 61/60 = 1.
        if (event.status === EventStatus.OPEN) {
            val now = System.currentTimeMillis()
            val diff = endDate.time - now

            val builder = StringBuilder()
            builder.append("남은시간")

            // Once the end has passed, only the label is returned, with no numbers.
            if (diff < 0) {
                return builder.toString()
            }

            val diffSecond = diff / 1000

            val DAY = diffSecond / (60 * 60 * 24)
            val HOUR = diffSecond % (60 * 60 * 24) / (60 * 60)
            val MIN = diffSecond % (60 * 60 * 24) % (60 * 60) / 60

            // With under a minute left, for example 30,000 ms, all three units are 0 but the
            // leftover is positive, so a single 1-minute part is shown. Exactly 0 ms left still
            // yields only the label.
            if (DAY + HOUR + MIN < 1 && diff % (60 * 1000) > 0) {
                builder.append(" " + "<font color='#1cbaba'>" + "1" + "</font>" + "분")
            }
            // Zero units are skipped, so 2 days, 0 hours and 5 minutes shows just the day and
            // minute parts. Seconds are truncated, never rounded up.
            if (DAY.toInt() != 0) {
                builder.append(" <font color='#1cbaba'>$DAY</font>일")
            }
            if (HOUR.toInt() != 0) {
                builder.append(" <font color='#1cbaba'>$HOUR</font>시간")
            }
            if (MIN.toInt() != 0) {
                builder.append(" <font color='#1cbaba'>$MIN</font>분")
            }
            return builder.toString()
        } else {
            val outputFormatStartDateTime = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            val outputFormatEndTime = SimpleDateFormat("yyyy.MM.dd, ~kk:mm", Locale.getDefault())

            val calendar = Calendar.getInstance()
            calendar.time = endDate

            // kk prints hour 0 as 24, so an end in that hour is moved back 24 hours. A midnight
            // end then reads as the previous date at ~24:00, and 00:30 reads as the previous date
            // at ~24:30.
            if (calendar[Calendar.HOUR_OF_DAY] == 0) {
                calendar.add(Calendar.MILLISECOND, -24 * 60 * 60 * 1000)
            }

            return outputFormatStartDateTime.format(startDate) + " ~ " + outputFormatEndTime.format(
                calendar.time
            ) + "까지"
        }
    }

    private fun bindEventItem(holder: EventItemViewHolder, position: Int) {
        // getItem returns null for a placeholder that hasn't loaded yet.
        val event = getItem(position)
        // track receives a callback that reports onEventClicked with the row root. The callback is
        // registered before the row is bound.
        event?.let { eventItem ->
            track(holder.binding.root, onPassed = {
                listener?.let {
                    it.onEventClicked(
                        parent = recyclerView,
                        view = holder.binding.root,
                        position = position,
                        event = eventItem
                    )
                }
            })
            holder.bind(eventItemWrapper = eventItem, position = position)
        } ?: holder.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventItemViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event, parent, false)
        return EventItemViewHolder(v)
    }
}
