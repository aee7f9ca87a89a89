package dto

import kotlinx.datetime.LocalDate
import kotlinx.datetime.daysUntil

/** The last attendance [date] (ISO yyyy-MM-dd) and the run of days [count] it ends. */
data class DailyLoginRecord(val date: String, val count: Int) {

    /** Whole days from the stored date to [date]. */
    fun dayDifference(date: LocalDate): Int = LocalDate.parse(this.date).daysUntil(date)
}
