package kr.co.dralero.valrazo.presentation.common.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.review.model.ReviewImage

/**
 * A review row's photo strip. [updatePosition] tells it which row it serves; a tap reports that row and the
 * photo's index to [listener].
 */
class ReviewImageAdapter(
    val context: Context,
    private val images: MutableList<ReviewImage>,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var position: Int? = null

    interface Listener {
        fun onContentImageClick(adapter: ReviewImageAdapter, imagePosition: Int?, clickedIndex: Int)
    }

    fun updatePosition(position: Int) {
        this.position = position
    }

    fun setImages(images: List<ReviewImage>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = (72 * context.resources.displayMetrics.density).toInt()
        val view = ImageView(context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.contentDescription = images[position].url
        holder.itemView.setOnClickListener {
            listener.onContentImageClick(this, this.position, holder.bindingAdapterPosition)
        }
    }
}
