package model

import kotlinx.datetime.LocalDate

/** A member's last attendance day and the run of days it ends. */
data class Attendance(val date: LocalDate, val count: Int)
