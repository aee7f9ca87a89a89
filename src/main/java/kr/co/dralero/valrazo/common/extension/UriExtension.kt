package kr.co.dralero.valrazo.common.extension

import android.net.Uri

/** The query parameter [key] as an Int; [defaultValue] when it is absent or not a number. */
fun Uri.getIntQueryParameter(key: String, defaultValue: Int): Int =
    getIntegerQueryParameter(key) ?: defaultValue

/** The query parameter [key] as an Int; null when it is absent or not a number. */
fun Uri.getIntegerQueryParameter(key: String): Int? =
    getQueryParameter(key)?.trim()?.toIntOrNull()

/** Same as [getIntegerQueryParameter]. */
fun Uri.getIntQueryParameterOrNull(key: String): Int? = getIntegerQueryParameter(key)

/** Same as [getIntegerQueryParameter]. */
fun Uri.getIntOrNullQueryParameter(key: String): Int? = getIntegerQueryParameter(key)
