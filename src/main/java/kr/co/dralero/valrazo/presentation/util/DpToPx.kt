package kr.co.dralero.valrazo.presentation.util

import android.content.Context

/** [dp] in pixels on this context's screen. */
fun Context.dpToPx(dp: Int): Int = DimensionUtil.dpToPx(this, dp)
