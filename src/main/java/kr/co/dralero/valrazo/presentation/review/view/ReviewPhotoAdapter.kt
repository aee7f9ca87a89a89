/*
 * Shows review images as 72dp square ImageView cells loaded through ImageLoader, followed by one
 * "+" TextView cell when totalCount is larger than the image list. View type 0 marks image
 * positions and 1 marks the trailing cell, and taps on either go to the Listener. getItemCount
 * reads totalCount, so set it before the first layout or notify the adapter after changing it.
 */
package kr.co.dralero.valrazo.presentation.review.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import imageloader.ImageLoader
import reviewui.ReviewImageUrl

/**
 * The product review list's photo strip: the photos, then a "more" cell (the photo gallery) when [totalCount]
 * is more than the photos shown.
 */
class ReviewPhotoAdapter(
    private val items: List<ReviewImageUrl>,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so there is no "+" cell until it is set. Setting it does not notify the adapter
     * by itself.
     */
    var totalCount: Int = 0

    interface Listener {
        fun onMoreClick()
        fun onImageClick(reviewImageUrl: ReviewImageUrl, position: Int)
    }

    override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Converts 72dp to pixels for both cell kinds. For example, density 3.0 gives 216px.
        val size = (72 * parent.resources.displayMetrics.density).toInt()
        val view = if (viewType == 0) ImageView(parent.context) else TextView(parent.context).apply { text = "+" }
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < items.size) {
            val image = items[position]
            (holder.itemView as ImageView).contentDescription = image.url
            ImageLoader.load(holder.itemView as ImageView, image.url)
            // bindingAdapterPosition is read when the tap happens, so it reflects the holder's
            // current position rather than the position it was bound at.
            holder.itemView.setOnClickListener { listener.onImageClick(image, holder.bindingAdapterPosition) }
        } else {
            holder.itemView.setOnClickListener { listener.onMoreClick() }
        }
    }

    /**
     * For example, 5 images with totalCount 12 give 6 cells, while totalCount 5 gives exactly 5.
     */
    override fun getItemCount() = items.size + if (totalCount > items.size) 1 else 0
}
