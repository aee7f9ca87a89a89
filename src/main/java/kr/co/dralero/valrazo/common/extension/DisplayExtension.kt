package kr.co.dralero.valrazo.common.extension

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/** Pixels for [dp] density-independent pixels on this device's screen. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

/** Pixels for [dp] density-independent pixels on this context's display. */
fun Context.dpToPixel(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/** Same as [dpToPx]. */
fun dp(value: Int): Int = dpToPx(value)

/** This many dp, in pixels. */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

/** This many dp, in pixels. */
val Int.dpToPx: Int get() = dpToPx(this)

/** This many dp, in pixels. */
val Int.dp: Int get() = dpToPx(this)

/** This many dp, in pixels. */
fun Int.toPx(): Int = dpToPx(this)
