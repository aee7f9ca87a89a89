/*
 * Shows a fixed list of prizes. Each prize, its row position and the shared ActionListener go into
 * the item_ad_event_prize data binding. onBindViewHolder delegates to the public
 * bindPrizeViewHolder, which sets those three binding variables in turn. The same listener,
 * possibly null, goes to every row, so the position and the prize are the only per-row values the
 * layout receives.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemAdEventPrizeBinding
import ad.event.dto.Prize
import kr.co.dralero.valrazo.R

class EventPrizeAdapter constructor(
    private val prizes: List<Prize>,
    private val listener: ActionListener?
) : RecyclerView.Adapter<EventPrizeAdapter.EventPrizeViewHolder>() {

    inner class EventPrizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemAdEventPrizeBinding = ItemAdEventPrizeBinding.bind(itemView)

        fun bindPrize(prize: Prize) {
            binding.prize = prize
        }

        fun setListener(listener: ActionListener?) {
            binding.listener = listener
        }

        fun setPosition(position: Int) {
            binding.position = position
        }
    }

    /**
     * The position is stored as it was at bind time and isn't updated unless the row is rebound.
     * The prize list itself never changes after construction.
     */
    fun bindPrizeViewHolder(holder: EventPrizeViewHolder, position: Int) {
        val prize: Prize = prizes[position]
        holder.bindPrize(prize)
        holder.setPosition(position)
        holder.setListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventPrizeViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_ad_event_prize, parent, false)
        return EventPrizeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return prizes.size
    }

    override fun onBindViewHolder(holder: EventPrizeViewHolder, position: Int) {
        bindPrizeViewHolder(holder = holder, position = position)
    }
}
