/*
 * Lists event info entries as title and content rows backed by the item_adevent_info data binding
 * layout. onBindViewHolder delegates to the public bindInfoViewHolder, which looks up the entry by
 * position and lets the holder copy its fields into the binding. The list is fixed at
 * construction, and no notify call is ever made.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemAdeventInfoBinding
import ad.event.dto.EventInfo
import kr.co.dralero.valrazo.R

class EventInfoAdapter constructor(private val infos: List<EventInfo>) :
    RecyclerView.Adapter<EventInfoAdapter.EventInfoViewHolder>() {

    inner class EventInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: ItemAdeventInfoBinding = ItemAdeventInfoBinding.bind(itemView)

        /**
         * The title comes from the getTitle() accessor, while the content is read as a property.
         * Both go into binding variables without forcing an immediate rebind.
         */
        fun bindInfo(info: EventInfo) {
            binding.title = info.getTitle()
            binding.content = info.content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventInfoViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_adevent_info, parent, false)
        return EventInfoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return infos.size
    }

    override fun onBindViewHolder(holder: EventInfoViewHolder, position: Int) {
        bindInfoViewHolder(holder = holder, position = position)
    }

    fun bindInfoViewHolder(holder: EventInfoViewHolder, position: Int) {
        holder.bindInfo(infos[position])
    }
}
