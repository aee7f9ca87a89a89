package th

import android.content.SharedPreferences

/**
 * The newest notice's time and the time the member last looked at the notices (epoch millis, kept in
 * the app's preferences): the new-notice mark shows while the newest notice is later.
 */
class NoticeConfirmTime(private val preferences: SharedPreferences) {

    val isNeeded: Boolean
        get() = preferences.getLong(NEW_NOTICE_TIME, 0L) > preferences.getLong(CONFIRM_TIME, 0L)

    fun saveNewNoticeTime(time: Long) {
        preferences.edit().putLong(NEW_NOTICE_TIME, time).apply()
    }

    fun saveConfirmTime(time: Long) {
        preferences.edit().putLong(CONFIRM_TIME, time).apply()
    }

    private companion object {
        const val NEW_NOTICE_TIME = "new_notice_time"
        const val CONFIRM_TIME = "notice_confirm_time"
    }
}
