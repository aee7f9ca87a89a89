/*
 * Gives a RecyclerView slider one full-size page per entry in urls. Each page is a bare ImageView
 * made in code and filled by ImageLoader when bound.
 */
package kr.co.dralero.valrazo.presentation.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import imageloader.ImageLoader

/** The pages of a full-screen image slider: one image of [urls] each, fitted to the page. */
class ImageSlideAdapter(private val urls: List<String?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * All pages share one view type, so a recycled holder can be rebound to any position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry is handed to ImageLoader as is. The item count is urls.size, so position is
        // always a valid index.
        ImageLoader.load(holder.itemView as ImageView, urls[position])
    }

    override fun getItemCount() = urls.size
}
