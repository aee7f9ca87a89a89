package imageurl

import android.content.Context
import imagescale.ImageScale

/** The address of a product image at a [ImageScale]. */
object ProductImageUrls {
    fun buildUrl(context: Context, url: String, scale: ImageScale): String =
        if (url.isEmpty()) url else url + (if ('?' in url) "&" else "?") + "w=" + scale.width
}
