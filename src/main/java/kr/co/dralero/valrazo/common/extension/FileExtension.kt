package kr.co.dralero.valrazo.common.extension

import android.graphics.BitmapFactory
import java.io.File

/** The (width, height) of the image in this file, read without decoding it; (-1, -1) if it is no image. */
fun File.readImageDimensions(): Pair<Int, Int> {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    return options.outWidth to options.outHeight
}
