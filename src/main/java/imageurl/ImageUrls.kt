package imageurl

import android.content.Context
import imagescale.ImageScale

/** The address of an image at a [ImageScale] (the same rule as [ProductImageUrls]). */
object ImageUrls {
    fun build(context: Context, url: String, scale: ImageScale): String = ProductImageUrls.buildUrl(context, url, scale)

    fun toScaledUrl(context: Context, url: String, scale: ImageScale): String = build(context, url, scale)
}
