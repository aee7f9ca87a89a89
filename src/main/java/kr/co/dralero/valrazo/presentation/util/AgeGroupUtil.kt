package kr.co.dralero.valrazo.presentation.util

import java.util.Calendar

/** Age groups as the review filter sends them: 10, 20, 30, 40 (40 and over); 0 when the birth year is unknown. */
object AgeGroupUtil {
    @JvmStatic
    fun fromBirthYear(birthYear: Int?): Int {
        if (birthYear == null || birthYear <= 0) return 0
        val age = Calendar.getInstance().get(Calendar.YEAR) - birthYear + 1
        return (age / 10 * 10).coerceIn(10, 40)
    }
}
