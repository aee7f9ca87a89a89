/*
 * Defines the logger contract for analytics. An implementation supplies only logEvent, which takes
 * a string name, and logEventType turns a LogEventType into that name. The companion's send is a
 * static shortcut that hands a typed event to EventTracker, so no LogEvent instance is needed to
 * use it.
 */
package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import android.os.Bundle

/**
 * The analytics logger that [EventTracker] sends every event to (set with EventTracker.setLogger).
 * Events are named by a plain string or by a [LogEventType].
 */
interface LogEvent {

    /**
     * The only abstract member. logData is nullable, so implementations must accept events that
     * carry no parameters.
     */
    fun logEvent(eventName: String, logData: Bundle?)

    /** Logs [type] under its [LogEventType.eventName]. */
    fun logEventType(type: LogEventType, logData: Bundle?) {
        logEvent(type.eventName, logData)
    }

    /** The typed analytics events; the event name is the entry name in lower case. */
    enum class LogEventType {
        /**
         * The entries are in alphabetical order, but the event name comes from each entry's name
         * and not its position, so a new entry can go anywhere.
         */
        ADD_TO_CART,
        ADD_TO_WISHLIST,
        ATTENDANCE_CHECK_BEGIN,
        AWARD_VIEW,
        BRAND_SEARCH_RESULT_VIEW,
        BRAND_VIEW,
        CONTENT_EDITOR_SUBSCRIBE,
        CONTENT_IMPRESSION,
        CONTENT_VIEW,
        EVENT_AD_ADD_TO_WISHLIST,
        EVENT_AD_CLICK,
        EVENT_AD_SERVED_IMPRESSION,
        EVENT_AD_SHARE,
        EVENT_AD_VIEW,
        EVENT_AD_VIEWABLE_IMPRESSION,
        EVENT_APPLY,
        EVENT_IMPRESSION,
        EVENT_VIEW,
        INGREDIENT_ADD_TO_FAVORITES,
        INGREDIENT_SEARCH_RESULT_VIEW,
        INGREDIENT_SIMILAR_ITEM_ANALYSIS,
        INGREDIENT_VIEW,
        LOGIN,
        PARTNER_SHOP_VIEW,
        PRODUCT_ADD_TO_FAVORITES,
        PRODUCT_CLICK,
        PRODUCT_COMPARE,
        PRODUCT_COMPARE_ITEM_ADDED,
        PRODUCT_COMPARE_ITEM_EMPTIED,
        PRODUCT_IMPRESSION,
        PRODUCT_MAPPED_GOODS_LIST_VIEW,
        PRODUCT_RANKING_FILTER_AND_SORT,
        PRODUCT_REVIEW_LIST_VIEW,
        PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
        PRODUCT_SEARCH_RESULT_VIEW,
        PRODUCT_SHARE,
        PRODUCT_VIEW,
        REVIEW_EXPAND,
        REVIEW_FILTER_AND_SORT,
        REVIEW_IMPRESSION,
        REVIEW_LIKE,
        REVIEW_SCRAP,
        REVIEW_VIEW,
        REVIEW_WRITE,
        REVIEW_WRITE_BEGIN,
        REVIEW_WRITE_BEGIN_IMPRESSION,
        SCREEN_BACK,
        SCREEN_VIEW,
        SERVER_RESPONSE,
        SHOPPING_EVENT_IMPRESSION,
        SHOPPING_EVENT_SHARE,
        SHOPPING_EVENT_VIEW,
        STATUS_INFO,
        UI_CLICK,
        UI_IMPRESSION,
        UI_SHOW,
        UI_SWIPE,
        USER_FOLLOW,
        VALRAZO_AD_CLICK,
        VALRAZO_AD_IMPRESSION,
        VALRAZO_NOTIFICATION_OPEN,
        VIEW_CART,
        WEATHER_SHARE;

        /**
         * Recomputed on each access. For example, EVENT_AD_CLICK gives "event_ad_click". Kotlin's
         * lowercase() uses the invariant locale, so the result does not depend on the device
         * language. Renaming an entry changes the event name that is sent.
         */
        val eventName: String get() = name.lowercase()
    }

    companion object {
        /** Sends [logEventType] with [data] through [EventTracker]. */
        @JvmStatic
        fun send(activity: Context, logEventType: LogEventType, data: Bundle? = null) {
            EventTracker.logTypedEvent(activity, logEventType, data)
        }
    }
}
