package kr.co.dralero.valrazo.common.extension

import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Rect
import java.io.File

fun String.toFile(): File = File(this)

/** (width, height) of the image in this file. */
fun File.imageSize(): Pair<Int, Int> = readImageDimensions()

/** The part of the image between (left, top) and (right, bottom), or null if it can't be read. */
fun File.decodeRegion(left: Int, top: Int, right: Int, bottom: Int): Bitmap? =
    runCatching {
        BitmapRegionDecoder.newInstance(path, false)?.let { decoder ->
            try { decoder.decodeRegion(Rect(left, top, right, bottom), null) } finally { decoder.recycle() }
        }
    }.getOrNull()

/** The band of the image from [startY] to [endY], [endX] wide. */
fun File.decodeRegionSampled(startY: Int, endX: Int, endY: Int): Bitmap? = decodeRegion(0, startY, endX, endY)

/** This bitmap with [tail] drawn under it. */
fun Bitmap.mergeBitmaps(tail: Bitmap): Bitmap? {
    val merged = Bitmap.createBitmap(maxOf(width, tail.width), height + tail.height, Bitmap.Config.ARGB_8888)
    Canvas(merged).apply {
        drawBitmap(this@mergeBitmaps, 0f, 0f, null)
        drawBitmap(tail, 0f, this@mergeBitmaps.height.toFloat(), null)
    }
    return merged
}

fun File.writeBitmap(bitmap: Bitmap) {
    outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
