package kr.co.dralero.valrazo.common.extension

import java.text.NumberFormat
import java.util.Locale

/** The number with thousands separators, e.g. 1500 -> "1,500". */
fun Int.formatNumber(): String = NumberFormat.getNumberInstance(Locale.KOREA).format(this)
