package kr.co.dralero.valrazo.presentation.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics

/** The screen's size and density. */
fun Context.displayMetrics(): DisplayMetrics = resources.displayMetrics

/** The system dimension [name] in pixels, or 0 when the system has none. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
private fun Context.systemDimen(name: String): Int {
    val id = resources.getIdentifier(name, "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun Context.statusBarHeight(): Int = systemDimen("status_bar_height")

fun Context.navigationBarHeight(): Int = systemDimen("navigation_bar_height")
