package kr.co.dralero.valrazo.presentation.common.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.review.model.ReviewImage
import imageloader.ImageLoader
import kr.co.dralero.valrazo.R

/** The photos of a review gallery, one square cell each; a tap reports its position. */
class ReviewPhotoAdapter(
    private val context: Context,
    private val images: List<ReviewImage>,
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<ReviewPhotoAdapter.PhotoHolder>() {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class PhotoHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        val size = context.resources.displayMetrics.widthPixels / 3
        val imageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.img_placeholder)
        }
        return PhotoHolder(imageView)
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        ImageLoader.load(holder.imageView, images[position].url)
        holder.imageView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = images.size
}
