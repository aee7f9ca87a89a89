package imageloader

import android.widget.ImageView
import image.ImageSize

/** Loads an image address into an image view; the address is loaded as given at any [ImageSize] (nothing in the app resizes by it). */
object ImageBindings {
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, size: ImageSize) {
        ImageLoader.load(imageView, url)
    }
}
