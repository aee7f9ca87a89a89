/*
 * Shows a fixed list of image URLs, one row per URL. Each row inflates
 * layout_ad_event_detail_image and hands its URL to that layout's data binding. The list is read
 * as given at construction, and the adapter offers no way to replace it.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.LayoutAdEventDetailImageBinding
import kr.co.dralero.valrazo.R

class EventImageAdapter(private val images: List<String>) :
    RecyclerView.Adapter<EventImageAdapter.EventImageViewHolder>() {

    class EventImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding: LayoutAdEventDetailImageBinding =
            LayoutAdEventDetailImageBinding.bind(itemView)

        /**
         * Only sets the binding's url variable; nothing in this class loads or caches the image
         * itself.
         */
        fun bindUrl(url: String) {
            binding.url = url
        }
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: EventImageViewHolder, position: Int) {
        holder.bindUrl(url = images[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_ad_event_detail_image, parent, false)
        return EventImageViewHolder(view)
    }
}
