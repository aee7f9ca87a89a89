package preference

import android.content.SharedPreferences

/** When the member last confirmed the sponsored events' notice (epoch millis; 0 = never), kept in the app's preferences. */
class EventNoticeConfirmTime(private val preferences: SharedPreferences) {
    fun get(): Long = preferences.getLong(KEY, 0L)

    fun set(value: Long) {
        preferences.edit().putLong(KEY, value).apply()
    }

    private companion object {
        const val KEY = "event_notice_confirm_time"
    }
}
