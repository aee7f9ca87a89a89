package kr.co.dralero.valrazo.presentation.view

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import fl.AppLogger
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingActivity
import org.json.JSONException
import qi.WebViewEvent
import xh.CategoryData
import yg.StringRes

class ValraZoUnNestedWebView {

    /**
     * Each handler keeps the raw JSON result string and acts on it when invoked. Events go through
     * eventListener and are dropped while it is null.
     */
    inner class JavascriptBridge {

        inner class FailureCallbackReplier(private val result: String?) {

            /**
             * The false result is sent before the callback id, so listeners receive the failure
             * before the id.
             */
            operator fun invoke() {
                try {
                    val json = Gson().fromJson(result, JsonObject::class.java)
                    if (json.has("callbackId")) {
                        eventListener?.invoke(WebViewEvent.BooleanEvent(false))
                        eventListener?.invoke(WebViewEvent.CallbackEvent(json["callbackId"].asString))
                    }
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }
            }
        }

        inner class AttendanceLauncher(private val result: String?) {

            /**
             * The payload is only logged, and the attendance screen opens the same way for any
             * input.
             */
            operator fun invoke() {
                AppLogger.d(result)
                context.startActivity(createAttendance.newIntent(context))
            }
        }

        inner class ShoppingActivityLauncher {

            operator fun invoke() {
                val shoppingMainIntent = Intent(context, ShoppingActivity::class.java)
                context.startActivity(shoppingMainIntent)
            }
        }

        inner class ProductDetailLauncher(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java)
                // Nothing is opened when the productId key is absent.
                if (json.has("productId")) {
                    val productId = json["productId"].asInt
                    val intent = createProductDetailIntent.newIntent(context, productId)
                    context.startActivity(intent)
                }
            }
        }

        inner class CategoryExploreLauncher(private val result: String?) {

            operator fun invoke() {
                try {
                    val data = Gson().fromJson<CategoryData>(result, object : TypeToken<CategoryData>() {}.type)
                    // A non-positive id falls back to the category id
                    val categoryId = data.id.takeIf { it > 0 } ?: data.categoryId
                    // With id 0 and categoryId 12 this opens category 12, and with id 5 it opens
                    // 5. The two extra arguments are always null.
                    val intent = createCategoryExploreIntent.newIntent(context, categoryId, null, null)
                    context.startActivity(intent)
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }
            }
        }

        inner class MainTabCouponLauncher(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java)
                var mainTab: String? = null
                // Gson returns null for a null or empty result, so the coupon box then opens with
                // a null tab, the same as when mainTab is absent.
                if (json != null && json.has("mainTab")) {
                    mainTab = json["mainTab"].asString
                }
                context.startActivity(createCouponBoxIntent.newIntent(context, mainTab))
            }
        }

        inner class InviteFriendLauncher(private val result: String?) {

            operator fun invoke() {
                // As with attendance, the payload is only logged.
                AppLogger.d(result)
                context.startActivity(createInviteFriend.newIntent(context, null))
            }
        }

        inner class CrewNameCallbackInvoker(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java)
                // A result without crewName shows the link-generation failure toast instead of
                // sending an event.
                if (json.has("crewName")) {
                    eventListener?.invoke(WebViewEvent.CrewNameEvent(json["crewName"].asString))
                } else {
                    showToast(context.getString(StringRes.generate_one_link_fail))
                }
            }
        }

        inner class ReferralCodeInvoker(private val result: String?) {

            operator fun invoke() {
                try {
                    val json = Gson().fromJson(result, JsonObject::class.java)
                    if (json.has("referralCode")) {
                        val code = json["referralCode"].asString
                        eventListener?.invoke(WebViewEvent.ReferralCodeEvent(code))
                    }
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }

            }
        }

        inner class CallbackIdInvoker(private val result: String?) {

            operator fun invoke() {
                try {
                    val json = Gson().fromJson(result, JsonObject::class.java)
                    if (json.has("callbackId")) {
                        eventListener?.invoke(WebViewEvent.CallbackIdEvent(json["callbackId"].asString))
                    }
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }

            }
        }

        inner class CallbackIdReplier(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java)
                if (json.has("callbackId")) {
                    // Unlike the failure replier, only the id is sent, with no boolean event.
                    eventListener?.invoke(WebViewEvent.CallbackIdOnlyEvent(json["callbackId"].asString))
                }

            }
        }
    }
}
