/*
 * Formats a count with grouping and floors extra decimals, switching to units of 100,000,000 once
 * it reaches that size.
 */
package kr.co.dralero.valrazo.presentation.util

import java.math.RoundingMode
import java.text.DecimalFormat

fun formatCount(value: Double): String {
    // For example, 250,000,000 gives 2.5억 and 1,234.5 gives 1,234.5.
    return if (value >= 100000000) {
        DecimalFormat(",###.#억").also {
            it.roundingMode = RoundingMode.FLOOR
        }.format(value / 100000000f)
    } else {
        DecimalFormat(",###.######").also {
            it.roundingMode = RoundingMode.FLOOR
        }.format(value)
    }
}
