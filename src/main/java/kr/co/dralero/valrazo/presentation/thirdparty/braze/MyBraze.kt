/*
 * The first-view flag does not guard logFirstGoodsView itself: the caller checks isFirstGoodsView,
 * logs the view, then calls setFirstGoodsViewLogged.
 */
package kr.co.dralero.valrazo.presentation.thirdparty.braze

import android.content.Context
import android.content.SharedPreferences

/**
 * The product screen's Braze events, over [BrazeEventTracker]. Whether a user's first goods view
 * was logged is kept in the preferences, so it is logged once per user.
 */
class MyBraze(private val tracker: BrazeEventTracker, private val preferences: SharedPreferences) {

    fun triggerProductDetailEvent(context: Context) = tracker.trackPgvFiveTimesOneDay(context)

    /**
     * Returns true until setFirstGoodsViewLogged stores the flag. User 42 maps to the key
     * braze_first_goods_view_42, so another user on the same device starts fresh.
     */
    fun isFirstGoodsView(userId: String): Boolean = !preferences.getBoolean(firstGoodsViewKey(userId), false)

    fun setFirstGoodsViewLogged(userId: String) {
        preferences.edit().putBoolean(firstGoodsViewKey(userId), true).apply()
    }

    /**
     * reviewCount is not forwarded; the tracker gets null in its place.
     */
    fun logFirstGoodsView(context: Context, goodsId: Int, brandId: Int, categoryName: String, reviewCount: Int, isTargetDeal: Boolean) =
        tracker.trackFirstGoodsView(context, goodsId, brandId, categoryName, null, isTargetDeal)

    /**
     * As in logFirstGoodsView, reviewCount is replaced by null here and in the three-views variant
     * below.
     */
    fun logGoodsView(
        context: Context, isSample: Boolean, goodsId: Int, price: Int, brandId: Int, categoryName: String, reviewCount: Int, isTargetDeal: Boolean
    ) = tracker.trackGoodsView(context, isSample, goodsId, price, brandId, categoryName, null, isTargetDeal)

    fun logGoodsViewedThreeTimes(
        context: Context, isSample: Boolean, goodsId: Int, price: Int, brandId: Int, categoryName: String, reviewCount: Int, isTargetDeal: Boolean
    ) = tracker.trackGoodsViewThreeTimesOneDay(context, isSample, goodsId, price, brandId, categoryName, null, isTargetDeal)

    private fun firstGoodsViewKey(userId: String) = "braze_first_goods_view_$userId"
}
