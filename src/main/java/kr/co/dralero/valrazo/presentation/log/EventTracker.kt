/*
 * Routes analytics events to a logger injected through setLogger, and also reports completed
 * commerce payments to AppsFlyer as af_purchase. Events arrive as a name plus Bundle, a typed
 * event, a screen view, a Bundle carrying its own event_name, or a URL whose event query parameter
 * holds JSON. All of these paths end in logEvent or logTypedEvent. Until a logger is set, each
 * event is dropped with a warning, and purchase tracking is dropped with it.
 */
package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object EventTracker {
    private var logger: LogEvent? = null

    @JvmStatic
    fun logEvent(context: Context, eventName: String, logData: Bundle?) {
        if (logger == null) {
            timber.log.Timber.tag("EventTracker").w("event logger is null.")
            return
        }
        timber.log.Timber.tag("EventTracker").d("EventName : $eventName, Data : $logData")
        logger?.logEvent(eventName, logData)

        logData?.let {
            trackPurchase(context, it)
        }
    }

    @JvmStatic
    fun logTypedEvent(context: Context, event: LogEvent.LogEventType, logData: Bundle? = null) {
        if (logger == null) {
            timber.log.Timber.tag("EventTracker").w("event logger is null.")
            return
        }
        timber.log.Timber.tag("EventTracker").d("Event : $event, Data : $logData")
        logger?.logEventType(event, logData)

        logData?.let {
            trackPurchase(context, it)
        }
    }

    /**
     * Fires only when location is commerce_order_complete and action is pay_complete; any other or
     * missing value ends here.
     */
    private fun trackPurchase(context: Context, eventInfo: Bundle) {
        val location = eventInfo.getString("location") ?: return
        val action = eventInfo.getString("action") ?: return
        if ("commerce_order_complete" != location || "pay_complete" != action) {
            return
        }

        // Read untyped so the revenue keeps whatever value type the bundle holds; a missing
        // sum_price becomes 0.
        val sumPrice = eventInfo["sum_price"] ?: 0
        val sumQuantity = eventInfo.getInt("sum_quantity", 0)
        // Joins each item's item_id, so items with ids 101 and 205 give "101,205". An item without
        // item_id contributes 0, and a missing items array gives an empty string.
        val items = eventInfo.getParcelableArray("items")?.joinToString(",") {
            val bundle = it as Bundle
            val itemId = bundle.getInt("item_id")
            itemId.toString()
        } ?: ""

        val eventValues = hashMapOf<String, Any?>()
        eventValues["af_content_id"] = items
        eventValues["af_content"] = items
        eventValues["af_content_type"] = "product"
        eventValues["af_revenue"] = sumPrice
        eventValues["af_quantity"] = sumQuantity
        eventValues["af_currency"] = "KRW"
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues)
    }

    fun dispatchEventInfo(context: Context, eventInfo: Bundle) {
        // An absent or empty event_name means nothing is logged.
        val eventName = eventInfo.getString("event_name", "") ?: return
        if (eventName.isNotEmpty()) {
            // Removed from the caller's bundle so the name is not sent again as a data field.
            eventInfo.remove("event_name")
            logEvent(context, eventName, eventInfo)
        }
    }

    fun trackUrlEvent(context: Context, encodedURLString: String) {
        try {
            val uri = Uri.parse(encodedURLString)
            // A missing event parameter returns quietly; Uri.getQueryParameter throws
            // UnsupportedOperationException for non-hierarchical URIs, which the catch below logs.
            val queryEvent = uri.getQueryParameter("event") ?: return
            val json = JSONObject(queryEvent)
            val eventInfo = json.jsonToBundle()
            eventInfo?.let {
                dispatchEventInfo(context, it)
            }
        } catch (e: UnsupportedOperationException) {
            timber.log.Timber.e(e)
        } catch (e: JSONException) {
            timber.log.Timber.e(e)
        }
    }

    fun logScreenView(context: Context, screenName: String?, logData: Bundle?) {
        if (screenName == null) {
            timber.log.Timber.tag("EventTracker")
                .d(
                    "The screen name of ${context::class.java.simpleName} is null." +
                        " Must not send the screen_view event."
                )
            return
        }

        // When logData is given, screen_name is written into the caller's own bundle.
        val eventBundle = logData ?: Bundle()

        eventBundle.putString("screen_name", screenName)

        logTypedEvent(context, LogEvent.LogEventType.SCREEN_VIEW, eventBundle)
    }

    fun setLogger(logEvent: LogEvent?) {
        this.logger = logEvent
    }

    // Nested JSON arrays become Parcelable arrays of Bundles
    fun JSONObject.jsonToBundle(): Bundle? {
        val bundle = Bundle()
        // Booleans, nested objects and JSON nulls fall to the else branch and are stored as their
        // toString text, so true becomes "true".
        keys().forEach { key ->
            when (val value = this[key]) {
                is Int -> bundle.putInt(key, value)
                is String -> bundle.putString(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is JSONArray -> {
                    val array = arrayListOf<Bundle?>()
                    repeat(value.length()) {
                        // getJSONObject throws JSONException when an element is not an object, so
                        // an array of plain values aborts the whole conversion.
                        array.add(value.getJSONObject(it).jsonToBundle())
                    }
                    bundle.putParcelableArray(key, array.toTypedArray())
                }
                else -> bundle.putString(key, value.toString())
            }
        }
        return bundle
    }
}
