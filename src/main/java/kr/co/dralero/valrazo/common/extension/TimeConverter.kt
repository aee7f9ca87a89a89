package kr.co.dralero.valrazo.common.extension

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

/** The server's ISO-8601 times as epoch millis. */
object TimeConverter {

    /** A time with an offset, or a local one in the device's zone; blank or unreadable gives 0. */
    fun toMillis(time: String?): Long {
        if (time.isNullOrBlank()) return 0L
        return runCatching { OffsetDateTime.parse(time).toInstant().toEpochMilli() }
            .recoverCatching { LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
            .getOrDefault(0L)
    }
}
