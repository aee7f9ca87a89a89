package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image address into an image view. */
object ImageLoader {
    fun load(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
