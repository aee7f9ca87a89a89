package imageloader

import android.widget.ImageView

/** Loads an image address into an image view, through the first commit's loader (while its activity is alive). */
object ImageLoader {
    fun load(imageView: ImageView, url: String?) {
        kr.co.dralero.valrazo.presentation.util.ImageLoader.loadImage(imageView, url, null)
    }
}
