/*
 * Wraps Firebase Remote Config in a singleton that every part of the app reads feature flags,
 * numbers, texts and JSON settings through. `initialize` applies a 720-second minimum fetch
 * interval, registers local defaults, starts an asynchronous fetch-and-activate and subscribes to
 * real-time updates. Every read goes through `getRemoteConfig`, so values come from the defaults
 * map until a fetch activates, and from the library's false, zero or empty string for keys absent
 * from that map. JSON-valued keys are parsed with Gson into app models, with parse failures and
 * blank required fields turned into null or an empty entity. Fetch outcome and Play Services
 * availability are recorded as Crashlytics keys.
 */
package kr.co.dralero.valrazo.presentation.thirdparty

import android.content.Context
import app.quamebex.QuameBexTabEntity
import app.quamebex.dto.QuameBexTabDto
import app.review.model.RatingGuideText
import benefit.ShoppingTabTooltip
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import logging.AppLogger
import java.net.URLEncoder
import tooltip.TooltipJson
import tooltip.TooltipMapper
import model.FreeTrialReviewBanner
import lock.ReviewLockText
import entity.SignupCompleteDisplay

/**
 * Holds no state of its own: every value is read from the default `FirebaseRemoteConfig` instance
 * on each call.
 */
object RemoteConfigManager {

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        // Returns the activated value, else the registered default, else false, and logs each
        // read.
        return getRemoteConfig().getBoolean(key).also {
            AppLogger.channel("RemoteConfig").d("getBoolean: $key=$it")
        }
    }

    @JvmStatic
    fun getInt(key: String): Int {
        // Stored as a long and truncated, so values outside the Int range wrap, e.g. 4294967301
        // becomes 5.
        return getRemoteConfig().getLong(key).toInt().also {
            AppLogger.channel("RemoteConfig").d("getInt: $key=$it")
        }
    }

    @JvmStatic
    fun getString(key: String, unescape: Boolean = false): String {
        return getRemoteConfig().getString(key).let {
            // Turns the two-character sequence backslash-n into a real line break, so a console
            // value typed as `a\nb` renders on two lines.
            if (unescape) {
                it.replace("\\n", "\n")
            } else {
                it
            }
        }.also {
            AppLogger.channel("RemoteConfig").d("getString: $key=$it")
        }
    }

    fun getStringOrNull(key: String): String? {
        // Unset keys and keys set to an empty string both become null, so defaults registered as
        // "" (such as `event_tab_accent_title`) read as null until a non-empty value is fetched.
        return getRemoteConfig().getString(key).ifEmpty { null }.also {
            AppLogger.channel("RemoteConfig").d("getString: $key=$it")
        }
    }

    @JvmStatic
    fun initialize() {
        // These calls only start asynchronous tasks and none is awaited here, so getters used
        // right after `initialize` may still see the defaults.
        applyConfigSettings()
        setDefaults()
        fetchAndActivate()
        registerUpdateListener()
    }

    fun applyConfigSettings() {
        val configSettings = remoteConfigSettings {
            // 720 seconds is 12 minutes; a fetch requested sooner than that after the last one is
            // served from the cached values instead of the server.
            minimumFetchIntervalInSeconds = 720L
        }
        getRemoteConfig().setConfigSettingsAsync(configSettings)
    }

    fun fetchAndActivate() {
        val task = getRemoteConfig().fetchAndActivate()
        // Runs once the task finishes, on success or failure, and stores the outcome as a
        // Crashlytics key so crash reports show whether remote values were fetched.
        task.addOnCompleteListener { task ->
            FirebaseCrashlytics.getInstance().setCustomKey("remote_config_fetched", task.isSuccessful)
            AppLogger.channel("RemoteConfig").i("RemoteConfigFetchAndActivateTask: isSuccessful=${task.isSuccessful}, lastFetchStatus=$lastFetchStatusName, fetchTimeMillis=${getRemoteConfig().info.fetchTimeMillis}")

            if (task.isSuccessful) {
                AppLogger.channel("RemoteConfig").i("RemoteConfigFetchAndActivateTask")
            } else {
                // Only a throttled failure carries an end time; 0 in the log means the failure had
                // another cause.
                val throttleEndTimeMillis = if (task.exception is FirebaseRemoteConfigFetchThrottledException) {
                    (task.exception as FirebaseRemoteConfigFetchThrottledException).throttleEndTimeMillis
                } else {
                    0L
                }
                // Logged as a warning wrapped in an Exception so the failure carries a stack trace
                // in the log channel; the app keeps running on cached or default values.
                AppLogger.channel("RemoteConfig").w(Exception("Fetching RemoteConfig is failed: { cacheExpiration=720, throttleEndTimeMillis=$throttleEndTimeMillis, exception=${task.exception} }"))
            }
        }
    }

    fun registerUpdateListener() {
        // `onUpdate` does nothing, so values pushed in real time are not activated here and only
        // take effect at a later activation such as the next `fetchAndActivate`.
        getRemoteConfig().addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // no-op
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                // Real-time update errors are only logged; there is no retry here.
                AppLogger.channel("RemoteConfig").w(Exception("Fetching RemoteConfig is failed: { cacheExpiration=720, exception=${error.localizedMessage} }"))
            }
        })
    }

    fun setDefaults() {
        // The value types matter: numbers are read back through `getLong`, and keys missing here
        // (every `recommend_*` and most `show_recommend_*` key) read as empty or false until
        // fetched. The home specials value is JSON padded with newlines and spaces, which Gson
        // skips as whitespace.
        val defaults: Map<String, Any> = hashMapOf(
            "show_request_pigment" to false,
            "show_best_pigment" to false,
            "show_home_sample" to false,
            "ad_band_main_rolling_banner_interval" to 5,
            "product_information_title_event" to "지금 신청 가능한 <b>제품 이벤트</b>",
            "attendance_url" to "https://content.glow.example/event/attendance.html",
            "shopping_category_image_prefix" to "https://img.glow.example/shopping/category/img_category_",
            "show_referral_program_bottom_share" to false,
            "show_in_my_pouch" to false,
            "ad_band_product_detail_middle_da_on_off" to false,
            "show_try_sample_category_banner" to false,
            "ad_band_search_result_da_on_off" to false,
            "ad_band_mypage_da_on_off" to false,
            "ad_band_search_init_da_on_off" to false,
            "text_search_result_goods_order_default" to "score",
            "ad_recommend_product_ab_test" to "A",
            "webview_coupon_can_use" to true,
            "category_view_rego_limit" to 7,
            "abtest_group_error_test" to false,
            "valrazo_shopping_tab_tooltip" to "",
            "quamebex_tab" to "",

            "home_daily_specials_info" to "\n" + "                {\"title\":\"오늘 딱 하루만 특가 할인\"," +
                "\"subtitle\":\"한정 특가 남은 시간\",\"more_button_text\":\"하루 특가\"}\n" + "                ",
            "home_ranking_title" to "글로우 유저들이 뽑은 랭킹",
            "show_home_md_pick" to true,
            "show_home_planning_summary" to true,

            "award_tab_accent_title" to "",
            "event_tab_accent_title" to "",
            "sample_tab_accent_title" to "",
            "makeup_tab_accent_title" to "",
            "pigment_upload_makeup_tab" to "",
            "makeup_collection_tab" to false,

            "event_authentication" to false,

            "samplelist_freeshipping_weight" to false,
            "disable_review_lock" to false,
            "weather_check_max_price" to "1,000",
            "weather_check_ggultip_style" to "weather_product_recomm",
            "special_offer_crew_url" to "https://weather.glow.example/special-offer-crew",

            "pigment_review_write_event_id" to 0,
            "product_detail_review_creative_da_on_off" to false,
            "new_pigment_photo_upload" to false,
            "show_pigment_upload_product_detail" to false,
            "show_pigment_upload_more_pigment" to false,
            "event_premium_da_on_off" to false,
            "signup_complete_display_type" to "{\"display_type\":\"go_to_home\"}",
            "free_trial_review_banner" to "{}",
            "product_detail_review_write_button_text" to "리뷰 쓰기",
            "product_review_list_review_lock_text" to "{}",
            "review_rating_guide_text" to "{}",

            "show_deal_event_home_tab" to -1,
            "home_sample_cache_enable" to true,
            "sample_grouping_view_type" to "A",
            "event_tab_display" to true,
            "display_home_quamebex_entrance_on_off" to false,
            "show_sample_detail_payback" to false,
            "show_product_sale_request" to false,

            "popup_ingredient_info_title" to "성분이란?",
            "popup_ingredient_info_message" to "글로우가 제공하는 성분 정보는 각 제품의 공개된 전 성분을 바탕으로, 공신력 있는 출처에서 제공하는 성분 특성 정보들을 매칭하여 만들어진 정보입니다.\n\n이에 따라 성분 정보는 글로우의 입장을 대변하지 않으며, 동시에 절대적인 기준으로 활용될 수 없습니다. 화장품 구매 시 참고 정보로 활용하시길 권장해 드립니다.",
            "review_smart_attachment" to "가이드 첨부",
        )

        // Registered asynchronously, like the settings above.
        getRemoteConfig().setDefaultsAsync(defaults)
    }

    /**
     * Each of these passes its key to `getRecommendUrlEncoded`, so all share its parsing and
     * encoding rules.
     */
    fun getRecommendCartDeliveryBundle(): String? = getRecommendUrlEncoded("recommend_cart_deliverybundle")
    fun getRecommendCartSuggestion(): String? = getRecommendUrlEncoded("recommend_cart_suggestion")
    fun getRecommendShoppingSuggestion(): String? = getRecommendUrlEncoded("recommend_shopping_suggestion")
    fun getRecommendShoppingSuggestion6(): String? = getRecommendUrlEncoded("recommend_shopping_suggestion6")
    fun getRecommendHomeCustom(): String? = getRecommendUrlEncoded("recommend_home_custom")
    fun getRecommendHomeCustom2(): String? = getRecommendUrlEncoded("recommend_home_custom2")
    fun getRecommendHomeCustom3(): String? = getRecommendUrlEncoded("recommend_home_custom3")
    fun getRecommendHomeShopping(): String? = getRecommendUrlEncoded("recommend_home_shopping")
    fun getRecommendHomeShopping2(): String? = getRecommendUrlEncoded("recommend_home_shopping2")
    fun getRecommendHomeSuggestion(): String? = getRecommendUrlEncoded("recommend_home_suggestion")
    fun getRecommendShoppingSuggestion4(): String? = getRecommendUrlEncoded("recommend_shopping_suggestion4")
    fun getRecommendShoppingSuggestion5(): String? = getRecommendUrlEncoded("recommend_shopping_suggestion5")
    fun getRecommendShoppingSuggestion3(): String? = getRecommendUrlEncoded("recommend_shopping_suggestion3")
    fun getRecommendShoppingSuggestion7(): String? = getRecommendUrlEncoded("recommend_shopping_suggestion7")
    fun getRecommendShoppingCustom(): String? = getRecommendUrlEncoded("recommend_shopping_custom")
    fun getRecommendProductAddCart(): String? = getRecommendUrlEncoded("recommend_product_addcart")
    fun getRecommendProductAddCart2(): String? = getRecommendUrlEncoded("recommend_product_addcart2")
    fun getRecommendProductSuggestion(): String? = getRecommendUrlEncoded("recommend_product_suggestion")
    fun getRecommendShoppingSuggestion2(): String? = getRecommendUrlEncoded("recommend_shopping_suggestion2")
    fun getRecommendSearchProduct(): String? = getRecommendUrlEncoded("recommend_search_product")

    /**
     * None of the `show_recommend_*` keys has a default here, so these read false until a fetched
     * value arrives.
     */
    fun isShowRecommendHomeShopping2(): Boolean = getBoolean("show_recommend_home_shopping2")
    fun isShowRecommendShoppingSuggestion6(): Boolean = getBoolean("show_recommend_shopping_suggestion6")
    fun isShowRecommendShoppingSuggestion4(): Boolean = getBoolean("show_recommend_shopping_suggestion4")
    fun isShowRecommendShoppingSuggestion5(): Boolean = getBoolean("show_recommend_shopping_suggestion5")
    fun isShowRecommendShoppingSuggestion3(): Boolean = getBoolean("show_recommend_shopping_suggestion3")
    fun isShowRecommendShoppingSuggestion7(): Boolean = getBoolean("show_recommend_shopping_suggestion7")
    fun isShowRecommendShoppingCustom(): Boolean = getBoolean("show_recommend_shopping_custom")
    fun isShowRecommendShoppingSuggestion(): Boolean = getBoolean("show_recommend_shopping_suggestion")
    fun isShowRecommendShoppingSuggestion2(): Boolean = getBoolean("show_recommend_shopping_suggestion2")
    fun isShowRecommendShoppingAd(): Boolean = getBoolean("show_recommend_shopping_ad")
    fun isAdBandSearchResultDaOnOff(): Boolean = getBoolean("ad_band_search_result_da_on_off")
    fun isAdBandMypageDaOnOff(): Boolean = getBoolean("ad_band_mypage_da_on_off")
    fun isAdBandSearchInitDaOnOff(): Boolean = getBoolean("ad_band_search_init_da_on_off")
    fun isShowRecommendCartSuggestion(): Boolean = getBoolean("show_recommend_cart_suggestion")
    fun isAdBandProductDetailMiddleDaOnOff(): Boolean = getBoolean("ad_band_product_detail_middle_da_on_off")
    fun isShowGnbShoppingAccent(): Boolean = getBoolean("show_gnb_shopping_accent")
    fun isShowBestPigment(): Boolean = getBoolean("show_best_pigment")
    fun isShowRequestPigment(): Boolean = getBoolean("show_request_pigment")
    fun isShowHomeSample(): Boolean = getBoolean("show_home_sample")
    fun isShowNewSignUp(): Boolean = getBoolean("show_new_sign_up")
    fun isEventAuthentication(): Boolean = getBoolean("event_authentication")
    fun isShowRecommendationAddCartBottomSheet(): Boolean = getBoolean("show_recommendation_add_cart_bottom_sheet")
    fun isEventTabDisplay(): Boolean = getBoolean("event_tab_display")
    fun isDisplayHomeQuamebexEntranceOnOff(): Boolean = getBoolean("display_home_quamebex_entrance_on_off")
    fun isEventPremiumDaOnOff(): Boolean = getBoolean("event_premium_da_on_off")

    fun isProductDetailReviewCreativeDaOnOff(): Boolean = getBoolean("product_detail_review_creative_da_on_off")

    fun isDisableReviewLock(): Boolean = getBoolean("disable_review_lock")

    /**
     * Defaults to 5 through the defaults map.
     */
    fun getAdBandMainRollingBannerInterval(): Int {
        return getInt("ad_band_main_rolling_banner_interval")
    }

    /**
     * Defaults to -1, a value an unfetched config reports for this key.
     */
    fun getShowDealEventHomeTab(): Int {
        return getInt("show_deal_event_home_tab")
    }

    fun getEventTabAccentTitle(): String? {
        return getStringOrNull("event_tab_accent_title")
    }

    fun getShoppingTabTooltip(): ShoppingTabTooltip? {
        // An empty or unset key gives null, and Gson returns null for null input, so the mapper
        // receives null. Only `JsonSyntaxException` is caught; any other exception from parsing
        // reaches the caller.
        val rawJsonString = getStringOrNull("valrazo_shopping_tab_tooltip")
        var tooltipGson: TooltipJson? = null
        try {
            tooltipGson = Gson().fromJson(rawJsonString, TooltipJson::class.java).also {
                AppLogger.channel("RemoteConfig").d("getObject: valrazo_shopping_tab_tooltip=$it")
            }
        } catch (e: JsonSyntaxException) {
            AppLogger.channel("RemoteConfig").d("getObject: exception: ${e.localizedMessage}")
        }

        // The mapper gets the parsed object, or null when the value was missing or malformed.
        return TooltipMapper.mapToShoppingTabTooltip(tooltipGson)
    }

    /** The review write screen's config: the guide under each star count. */
    fun getReviewWriteConfig(): RatingGuideText? = getReviewRatingGuide()

    fun getReviewRatingGuide(): RatingGuideText? {
        // `runCatching` turns any failure into null, including a null parse result, whose
        // `isValid` access throws.
        return kotlin.runCatching {
            Gson().fromJson(getString("review_rating_guide_text"), RatingGuideText::class.java).let {
                when {
                    // An object that parses but fails `isValid` is dropped, so callers see only
                    // null or a valid guide.
                    it.isValid -> it
                    else -> null
                }
            }
        }.getOrNull()
    }

    fun getProductReviewListReviewLock(): ReviewLockText? {
        var reviewLockText: ReviewLockText? = null
        try {
            reviewLockText = Gson().fromJson(getString("product_review_list_review_lock_text"), ReviewLockText::class.java)
            // The lock text is kept only when title, description and button text are all
            // non-empty; otherwise the caller gets null.
            if (reviewLockText.title.isEmpty() ||
                reviewLockText.description.isEmpty() ||
                reviewLockText.buttonText.isEmpty()
            ) {
                reviewLockText = null
            }
        } catch (e: Exception) {
            // Failures are only printed; the method then returns whatever `reviewLockText` held
            // when the exception was thrown.
            e.printStackTrace()
        }
        return reviewLockText
    }

    fun getFreeTrialReviewBanner(): FreeTrialReviewBanner? {
        var result: FreeTrialReviewBanner? = null
        try {
            result = Gson().fromJson(
                getString("free_trial_review_banner"),
                FreeTrialReviewBanner::class.java
            )
            // A banner needs both a link and an image to be shown; if either is empty the result
            // is null.
            if (result.linkUrl.isEmpty() || result.imageUrl.isEmpty()) {
                result = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun getProductDetailReviewWriteButtonText(): String {
        return getString("product_detail_review_write_button_text")
    }

    /**
     * Resolved on every call, with no cached reference in this object.
     */
    fun getRemoteConfig(): FirebaseRemoteConfig {
        return Firebase.remoteConfig
    }

    fun getSignupCompleteDisplayType(): SignupCompleteDisplay? {
        var result: SignupCompleteDisplay? = null
        try {
            result = Gson().fromJson(
                getString("signup_complete_display_type"),
                SignupCompleteDisplay::class.java
            )
            // An empty display type yields null; the registered default carries `go_to_home`.
            if (result.displayType.isEmpty()) {
                result = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // Re-serializes the parsed JSON value and URL-encodes it; null if parsing fails.
    fun getRecommendUrlEncoded(config: String): String? {
        return try {
            // The anonymous `TypeToken` subclass keeps the nested list type at runtime. Numbers
            // come back as Double, so `[[1,"a"]]` is re-serialized as `[[1.0,"a"]]` and encoded as
            // `%5B%5B1.0%2C%22a%22%5D%5D`. An empty value parses to null and is re-serialized as
            // the text `null`, not returned as null.
            val response = Gson().fromJson<MutableList<MutableList<Any>>>(getString(config), object : TypeToken<MutableList<MutableList<Any>>>() {}.type)
            // `URLEncoder` uses form encoding, so spaces become plus signs, not `%20`.
            URLEncoder.encode(Gson().toJson(response), Charsets.UTF_8.name())
        } catch (ignored: Exception) {
            null
        }
    }

    fun getQuameBexTab(): QuameBexTabEntity {
        return try {
            // An empty value parses to null, and calling `toQuameBexTab` on it throws. That case
            // and malformed JSON both fall back to a default-constructed entity, so this never
            // returns null.
            Gson().fromJson<QuameBexTabDto>(getString("quamebex_tab"), object : TypeToken<QuameBexTabDto>() {}.type).toQuameBexTab()
        } catch (e: Exception) {
            QuameBexTabEntity()
        }
    }

    /**
     * FirebaseRemoteConfig.LastFetchStatus
     *      -1	"success"
     *       0  "no fetch yet"
     *       1	"failure"
     *       2	"throttled"
     */
    val lastFetchStatusName: String?
        get() {
            // Status codes outside the four library constants map to null, which the fetch log
            // prints as "null".
            return when (getRemoteConfig().info.lastFetchStatus) {
                FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET -> "no fetch yet"
                FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE -> "failure"
                FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS -> "success"
                FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED -> "throttled"
                else -> null
            }
        }

    @JvmStatic
    fun checkGooglePlayServices(context: Context) {
        // Checked against the Play Services version on the device.
        val statusCode: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        // Only SUCCESS counts as available; every other status code is turned into the library's
        // readable error string.
        val error: String? = if (statusCode == ConnectionResult.SUCCESS) {
            null
        } else {
            GoogleApiAvailability.getInstance().getErrorString(statusCode)
        }
        if (error != null) {
            // The `on_landing__` prefix is fixed text placed before the error name, so crash
            // reports carry the unavailability reason.
            FirebaseCrashlytics.getInstance().setCustomKey("google_play_services", "on_landing__$error")
            AppLogger.e(Exception("GooglePlayServices is not available: { statusCode=$statusCode, error=$error }"))
        } else {
            // Reset to empty on success so a previously recorded error does not stay attached to
            // later crash reports.
            FirebaseCrashlytics.getInstance().setCustomKey("google_play_services", "")
        }
    }
}
