package dailyview

import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Product screens a user opened today, kept in the preferences per user and day. */
class IncreaseView5TimesDailyUseCase(private val preferences: SharedPreferences) {
    suspend fun increase(userId: String) {
        val key = todayKey(userId)
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply()
    }
}

/** True when the user has opened exactly five product screens today. */
class IsView5TimesDailyUseCase(private val preferences: SharedPreferences) {
    suspend fun check(userId: String): Boolean = preferences.getInt(todayKey(userId), 0) == 5
}

private fun todayKey(userId: String) =
    "product_views_${userId}_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
