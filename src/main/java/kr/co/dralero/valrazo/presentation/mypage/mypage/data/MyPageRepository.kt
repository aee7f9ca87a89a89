package kr.co.dralero.valrazo.presentation.mypage.mypage.data

import android.content.SharedPreferences
import app.api.ApiService

/**
 * What the my-page tab keeps on this device (when the coupon box and the event winners were last
 * looked at) and the member refresh it asks for.
 */
class MyPageRepository(
    private val apiService: ApiService,
    private val preferences: SharedPreferences,
) {
    /** The coupon count the member saw when the coupon box was last opened. */
    val seenCouponCount: Int get() = preferences.getInt(KEY_SEEN_COUPON_COUNT, 0)

    /** Remembers the coupon count as seen, so the new-coupon mark goes away. */
    fun enableCouponBoxCheck(couponCount: Int = Int.MAX_VALUE) {
        preferences.edit().putInt(KEY_SEEN_COUPON_COUNT, couponCount).apply()
    }

    /** Remembers when the member last opened the event apply history. */
    fun saveLastEventWinningMillis() {
        preferences.edit().putLong(KEY_LAST_EVENT_WINNING_MILLIS, System.currentTimeMillis()).apply()
    }

    /** Fetches the member again from the server (fails when the session is gone). */
    suspend fun syncUser() {
        apiService.getMe()
    }

    /** Deletes the member's profile photo on the server. */
    suspend fun deleteProfilePhoto() {
        apiService.deleteProfilePhotos()
    }

    companion object {
        private const val KEY_SEEN_COUPON_COUNT = "my_page_seen_coupon_count"
        private const val KEY_LAST_EVENT_WINNING_MILLIS = "my_page_last_event_winning_millis"
    }
}
