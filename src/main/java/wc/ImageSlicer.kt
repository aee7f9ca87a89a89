/*
 * Downloads the whole image into memory and reads its size. It then decodes and writes one
 * full-width strip at a time, and returns the PNG paths from top to bottom, each file named by its
 * index.
 */
package wc

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import java.io.File
import java.io.IOException
import java.net.URL

/** Cuts the image at a URL into files of height width * [ratio] under the cache's [path]. */
class ImageSlicer(private val context: Context, private val path: String, private val ratio: Float) {

    @Throws(IOException::class)
    fun slice(url: String): List<String> {
        val bytes = URL(url).openStream().use { it.readBytes() }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        // A width of zero or less means BitmapFactory could not read the image's header.
        if (bounds.outWidth <= 0) throw IOException("Image format not supported")
        val decoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.size, false) ?: throw IOException("Image format not supported")
        // Example: width 1000, ratio 1.5 and height 4000 give strips starting at 0, 1500 and 3000,
        // the last one 1000 pixels tall; maxOf keeps the step at least 1 for a tiny ratio.
        val sliceHeight = maxOf(1, (bounds.outWidth * ratio).toInt())
        val dir = File(context.cacheDir, path).apply { mkdirs() }
        return try {
            (0 until bounds.outHeight step sliceHeight).mapIndexed { index, top ->
                val slice = decoder.decodeRegion(Rect(0, top, bounds.outWidth, minOf(bounds.outHeight, top + sliceHeight)), null)
                try {
                    File(dir, "$index.png").also { file -> file.outputStream().use { slice.compress(Bitmap.CompressFormat.PNG, 100, it) } }.path
                } finally {
                    // Each strip is freed right after it is written, so only one is held at a
                    // time.
                    slice.recycle()
                }
            }
        } finally {
            // Freed even when a decode or a write throws.
            decoder.recycle()
        }
    }
}
