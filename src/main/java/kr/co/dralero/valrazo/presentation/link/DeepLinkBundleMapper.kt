/*
 * Turns an incoming deep-link Uri into the analytics parameters and the event type recorded for
 * it. Each public method resolves the host through DeepLinkHost.fromHost and switches over the
 * result in a when expression with a branch for null and for every constant, so adding a host to
 * the enum forces a new branch in both methods. Private helpers cover hosts whose payload or type
 * depends on query parameters. For HWAHAEPLUS_CONTENT, PRODUCT_REQUEST and VALRAZO_AWARD, the
 * bundle helper and the log-type helper apply the same test, so the payload and the event type
 * agree. Neither method keeps state, so they can be called in any order.
 */
package kr.co.dralero.valrazo.presentation.link

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.common.extension.getIntQueryParameterOrNull
import kr.co.dralero.valrazo.presentation.log.LogEvent

/**
 * The converter is the only dependency. It is called with the Uri and the name of the query key to
 * read, which is "id" or "product".
 */
class DeepLinkBundleMapper(
    private val deepLinkProductIdConverter: DeepLinkProductIdConverter
) {
    companion object

    /**
     * Keys and value types differ by host: item_id is usually the raw query String, but an Int for
     * VALRAZO_AWARD, VALRAZO_SHOPPING_MAIN and DEAL_EVENT, and the converter's result for
     * GOODS_REVIEW, PRODUCT_REVIEW, REVIEW_IMAGE_GALLERY and a PRODUCT_REQUEST with a query.
     */
    fun toBundle(uri: Uri): Bundle = when (DeepLinkHost.fromHost(uri.host)) {
        // When fromHost returns null, the caller still gets a non-null, empty Bundle, and
        // toLogType returns null for the same Uri.
        null -> bundleOf()
        // getQueryParameter returns null when "id" is absent. bundleOf then stores that null under
        // "item_id", so the key exists with a null String value.
        DeepLinkHost.BRAND -> bundleOf(
            "item_id" to uri.getQueryParameter("id"),
        )

        // This branch fills item_id only when the id reads as a positive number. See
        // getHwahaeplusContentBundle.
        DeepLinkHost.HWAHAEPLUS_CONTENT -> getHwahaeplusContentBundle(uri)
        DeepLinkHost.VALRAZO_EVENT_CONTENT -> bundleOf(
            "item_id" to uri.getQueryParameter("id"),
        )

        DeepLinkHost.GOODS_VIEW -> bundleOf(
            "item_type" to "goods",
            "item_id" to uri.getQueryParameter("no"),
        )

        DeepLinkHost.PRODUCTS -> bundleOf(
            "referral" to "valrazo_web",
        )

        DeepLinkHost.PRODUCT -> bundleOf()

        // "id" takes priority over "product_id". For example, ?product_id=7 gives "7", and
        // ?id=3&product_id=7 gives "3". Both values stay Strings.
        DeepLinkHost.PRODUCT_INFORMATION -> bundleOf(
            "item_type" to "product",
            "item_id" to (uri.getQueryParameter("id") ?: uri.getQueryParameter("product_id"))
        )

        DeepLinkHost.VALRAZO_APPLY_EVENT -> bundleOf(
            "event_name_hint" to "event_apply_begin",
            "item_id" to uri.getQueryParameter("id"),
        )

        DeepLinkHost.VALRAZO_EVENT -> bundleOf(
            "event_name_hint" to "event_list_view",
            "item_name" to uri.getQueryParameter("category"),
        )

        DeepLinkHost.FOLLOWEE_REVIEW -> bundleOf(
            "item_category" to "following_review",
            "item_id" to uri.getQueryParameter("id"),
        )

        // The list has a single entry; the trailing comma only keeps the same form as the
        // multi-entry branches.
        DeepLinkHost.REVIEW_COMMENT,
        -> bundleOf(
            "method" to "comment",
            "item_id" to uri.getQueryParameter("id"),
        )

        DeepLinkHost.HWAHAEPLUS -> getHwahaeplusBundle()

        DeepLinkHost.HWAHAEPLUS_COMMENT -> bundleOf(
            "item_id" to uri.getQueryParameter("id"),
            "method" to "comment",
        )

        // The outcome depends on whether the Uri has any query string at all, not on "id"
        // specifically.
        DeepLinkHost.PRODUCT_REQUEST -> getProductRequestBundle(uri)

        DeepLinkHost.PRODUCT_SEARCH -> bundleOf("event_name_hint" to "product_search_begin")
        DeepLinkHost.HOME -> bundleOf("event_name_hint" to "now_view")
        DeepLinkHost.VALRAZO_RANK -> getValrazoRankBundle(uri)
        DeepLinkHost.VALRAZO_RANK_MAIN -> bundleOf("event_name_hint" to "ranking_home_view")
        DeepLinkHost.VALRAZO_AWARD -> getAwardBundle(uri)
        DeepLinkHost.GOODS_QNA_RESPONSE -> getGoodsQnaResponseBundle(uri)

        // The converter reads the "id" key here, while REVIEW_IMAGE_GALLERY below has it read
        // "product".
        DeepLinkHost.GOODS_REVIEW -> bundleOf(
            "item_id" to deepLinkProductIdConverter.convert(uri, "id"),
            "method" to "goods",
        )
        DeepLinkHost.PRODUCT_REVIEW,
        -> bundleOf(
            "item_id" to deepLinkProductIdConverter.convert(uri, "id")
        )

        DeepLinkHost.VALRAZO_EVENT_COMMENT -> bundleOf(
            "item_id" to uri.getQueryParameter("id"),
            "method" to "comment",
        )

        DeepLinkHost.VALRAZO_APPLIED_EVENT -> bundleOf("event_name_hint" to "event_apply_history_view")
        DeepLinkHost.CART -> bundleOf()
        DeepLinkHost.DELIVERY_ADDRESS_EDIT -> bundleOf("event_name_hint" to "event_delivery_address_edit_begin")
        DeepLinkHost.MSHOP -> bundleOf("item_id" to uri.getQueryParameter("id"))
        DeepLinkHost.VALRAZO_SHOPPING_MAIN -> getValrazoShoppingMainBundle(uri)

        DeepLinkHost.SHOPPING -> bundleOf("event_name_hint" to "shopping_view")
        DeepLinkHost.POINT_EVENT -> bundleOf(
            "event_name_hint" to "point_issued",
            "item_id" to uri.getQueryParameter("id"),
        )

        DeepLinkHost.COUPON_DOWNLOAD -> bundleOf(
            "event_name_hint" to "coupon_item_download_btn",
            "item_id" to uri.getQueryParameter("id"),
        )

        DeepLinkHost.POINT_LIST -> bundleOf("event_name_hint" to "point_list_view")
        DeepLinkHost.USER_REVIEW -> bundleOf(
            "event_name_hint" to "user_review_list_view",
            "item_id" to uri.getQueryParameter("user"),
        )

        DeepLinkHost.WEB_VIEW -> bundleOf("event_name_hint" to "simple_webview_view")
        DeepLinkHost.REVIEW_IMAGE_GALLERY -> bundleOf(
            "event_name_hint" to "review_photo_collection_view",
            "item_id" to deepLinkProductIdConverter.convert(uri, "product"),
        )
        DeepLinkHost.SETTING -> bundleOf("event_name_hint" to "setting_view")
        DeepLinkHost.COUPON_BOX -> getCouponBoxBundle(uri)
        DeepLinkHost.PUSH_SETTING -> bundleOf("event_name_hint" to "notification_setting_view")
        DeepLinkHost.ORDER_CATALOG -> bundleOf("event_name_hint" to "my_order_list_view")
        DeepLinkHost.VALRAZO_AD_EVENT_CONTENT,
        DeepLinkHost.VALRAZO_AD_EVENT_WINNER,
        DeepLinkHost.VALRAZO_AD_EVENT_SURVEY,
        DeepLinkHost.VALRAZO_AD_EVENT_REVIEW_WRITE,
        DeepLinkHost.VALRAZO_AD_EVENT_REVIEW_MODIFY,
        -> bundleOf()
        DeepLinkHost.REVIEW_UPDATE -> bundleOf("item_id" to uri.getQueryParameter("id"))
        DeepLinkHost.PRODUCT_EXPLORE -> getProductExploreBundle(uri)
        // getIntQueryParameterOrNull stores an Int, or a null when the value is missing or is not
        // read as a number. This differs from PRODUCT_EXPLORE, which falls back to 0.
        DeepLinkHost.CATEGORY_EXPLORE -> bundleOf(
            "event_name_hint" to "category_explore_result_view",
            "category_id" to uri.getIntQueryParameterOrNull("category_id")
        )
        DeepLinkHost.ATTENDANCE_CHECK -> bundleOf()
        // The Uri itself is stored rather than its string. bundleOf puts it as a Parcelable, since
        // Uri implements Parcelable.
        DeepLinkHost.PIGMENT_IMAGE_UPLOAD -> bundleOf("ui_name" to uri)
        DeepLinkHost.WEATHER_CHECK -> bundleOf("event_name_hint" to "weather_check_view")
        DeepLinkHost.REFERRAL_PROGRAM -> bundleOf("event_name_hint" to "friend_invite")
        // Only presence matters here. A bare ?id= yields an empty String rather than null, so it
        // still selects the analysis-result hint.
        DeepLinkHost.SIMILAR_INGREDIENT_PRODUCTS -> bundleOf(
            "event_name_hint" to if (uri.getQueryParameter("id") == null) "ingredient_similar_item_landing" else "ingredient_similar_item_analysis_result"
        )
        DeepLinkHost.PIGMENT_UPLOAD_HISTORY -> bundleOf()
        // The full Uri string, including its query, is kept under "value" so the whole link
        // reaches the log.
        DeepLinkHost.SAMPLE_GOODS_REQUEST -> bundleOf("event_name_hint" to "sample_list_view", "value" to uri.toString())
        DeepLinkHost.REQUEST_AUTHENTICATION -> bundleOf(
            "event_name_hint" to "request_authentication",
            "value" to uri.toString()
        )
        DeepLinkHost.UPLOAD_PIGMENT_REVIEW -> bundleOf()
        DeepLinkHost.EVENT_PIGMENT_REVIEW -> bundleOf()
        DeepLinkHost.MAKEUP_GIVEAWAY -> bundleOf()
        DeepLinkHost.SETTLE -> bundleOf()
        DeepLinkHost.SPECIAL_OFFER_CREW -> bundleOf("event_name_hint" to "special_offer_crew")
        DeepLinkHost.VALRAZO_BENEFIT_MAIN -> bundleOf("event_name_hint" to "benefit_view")
        DeepLinkHost.VALRAZO_BENEFIT -> bundleOf("item_id" to uri.getQueryParameter("tab"))
        DeepLinkHost.VALRAZO_MAKEUP_MAIN -> bundleOf()
        DeepLinkHost.VALRAZO_POPUP_STORE_WEB ->bundleOf()
        DeepLinkHost.VALRAZO_POPUP_STORE_MAIN -> bundleOf()
        DeepLinkHost.VALRAZO_POPUP_STORE_PREVIEW -> bundleOf()
        DeepLinkHost.MY_INFO_EDIT -> bundleOf()
        DeepLinkHost.PRODUCT_COMPARE -> getProductCompareBundle(uri)

        DeepLinkHost.SAVE_POINT -> bundleOf()
        DeepLinkHost.CONCEPT_PLANNING -> bundleOf("event_name_hint" to "concept_planning_view")
        DeepLinkHost.MY_NEWS -> bundleOf()
        // Unlike most hosts, DEAL_EVENT stores item_id as an Int. A value that cannot be read as a
        // number is stored as null.
        DeepLinkHost.DEAL_EVENT -> bundleOf(
            "event_name_hint" to "shopping_promotion_view",
            "item_id" to uri.getIntQueryParameterOrNull("id")
        )
        DeepLinkHost.DEAL_EVENT_PREVIEW -> bundleOf()
        DeepLinkHost.SAMPLE_GOODS_REVIEW -> bundleOf()
        DeepLinkHost.BRAND_SEARCH_PRODUCT -> bundleOf("item_id" to uri.getQueryParameter("brand_id"))
        DeepLinkHost.CATEGORY -> bundleOf()
        DeepLinkHost.RECOMMENDATION_HUB -> bundleOf()
    }

    /**
     * A default of 0 is passed, so the test fails both for a missing id and for one that is 0 or
     * lower. When it passes, the raw String is stored, not the parsed Int. For example, ?id=15
     * gives item_id "15", while ?id=0 gives an empty bundle.
     */
    private fun getHwahaeplusContentBundle(uri: Uri) = if ((uri.getIntQueryParameter("id", 0) > 0)) {
        bundleOf(
            "item_id" to uri.getQueryParameter("id"),
        )
    } else {
        bundleOf()
    }


    /**
     * Returns a fixed payload and does not read the Uri.
     */
    private fun getHwahaeplusBundle(): Bundle {
        return bundleOf("event_name_hint" to "content_list_view")
    }

    /**
     * Any non-empty query takes the first branch, even one without "id", such as ?from=push. In
     * that case item_id is whatever the converter yields for "id". getProductRequestLogType uses
     * the same test, so PRODUCT_CLICK always goes with this payload.
     */
    private fun getProductRequestBundle(uri: Uri) = if (!uri.query.isNullOrEmpty()) {
        bundleOf(
            "method" to "product_request",
            "item_type" to "product",
            "item_id" to deepLinkProductIdConverter.convert(uri, "id")
        )
    } else {
        bundleOf("event_name_hint" to "product_request_history_view")
    }

    /**
     * A missing or unrecognised theme falls back to the general ranking hint. The category is
     * passed through as a String, or as null when it is absent.
     */
    private fun getValrazoRankBundle(uri: Uri): Bundle = bundleOf(
        "event_name_hint" to when (uri.getQueryParameter("theme")) {
            "theme_age" -> "product_ranking_by_age_view"
            "theme_skin" -> "product_ranking_by_skin_view"
            "theme_category" -> "product_ranking_by_category_view"
            "theme_man" -> "product_ranking_for_man_view"
            "theme_brand" -> "product_ranking_by_brand_view"
            "theme_baby" -> "product_ranking_for_baby_view"
            else -> "product_ranking_view"
        },
        "item_name" to uri.getQueryParameter("category")
    )

    /**
     * Here item_id is the parsed Int, not the String. For example, ?id=12 stores 12. An id that is
     * absent, 0 or negative gives the award home hint instead. getAwardLogType uses the same test.
     */
    private fun getAwardBundle(uri: Uri): Bundle = if ((uri.getIntQueryParameter("id", 0) > 0)) {
        bundleOf("item_id" to uri.getIntQueryParameter("id", 0))
    } else {
        bundleOf("event_name_hint" to "award_home_view")
    }

    /**
     * The tab is parsed twice, once for the test and once for the value. For example, ?tab=4 gives
     * the promotion hint with item_id 4, while ?tab=abc or no tab gives an empty bundle.
     */
    private fun getValrazoShoppingMainBundle(uri: Uri) = if ((uri.getIntQueryParameterOrNull("tab") != null)) {
        bundleOf(
            "event_name_hint" to "shopping_promotion_view",
            "item_id" to uri.getIntQueryParameterOrNull("tab")
        )
    } else {
        bundleOf()
    }

    /**
     * A missing mainTab is treated as "my". Every value except "download" therefore maps to
     * my_coupon_list_view.
     */
    private fun getCouponBoxBundle(uri: Uri): Bundle = bundleOf(
        "event_name_hint" to when (uri.getQueryParameter("mainTab") ?: "my") {
            "my" -> "my_coupon_list_view"
            "download" -> "coupon_download_view"
            else -> "my_coupon_list_view"
        },
    )

    // A positive third category takes precedence over the second category.
    private fun getProductExploreBundle(uri: Uri): Bundle {
        // The second category keeps the 0 fallback even when it is missing, whereas takeIf drops a
        // third category of 0 or less. For example, second=5&third=9 gives 9, second=5 alone gives
        // 5, and neither gives category_id 0.
        val secondCategoryId = uri.getIntQueryParameter("second_category", 0)
        val thirdCategoryId = uri.getIntQueryParameter("third_category", 0).takeIf { it > 0 }
        return bundleOf(
            "event_name_hint" to "category_explore_result_view",
            "category_id" to (thirdCategoryId ?: secondCategoryId)
        )
    }

    /**
     * Builds a fixed method and item_type; only item_id comes from the Uri, as a String that may
     * be null.
     */
    private fun getGoodsQnaResponseBundle(uri: Uri): Bundle = bundleOf(
        "method" to "goods_qna_response",
        "item_type" to "goods",
        "item_id" to uri.getQueryParameter("id"),
    )

    private fun getProductCompareBundle(uri: Uri): Bundle {
        // A type or any id that is not a decimal integer gives an empty bundle.
        val type = uri.getQueryParameter("type")?.toIntOrNull()
        // map is inline, so the return inside it leaves getProductCompareBundle at once. For
        // example, ?type=2&id=1&id=x returns an empty bundle before type is checked. With no id at
        // all, the list is empty.
        val itemIds = uri.getQueryParameters("id").map { it.toIntOrNull() ?: return bundleOf() }
        // Type 2 is the only value that can produce a filled bundle. Any other number, or a
        // missing type, gives an empty one.
        return when (type) {
            null -> bundleOf()
            2 -> {
                // Two or three ids are required. For example, id=10&id=20 gives product=10 and
                // product2=20 with no product3. Four ids give an empty bundle rather than the
                // first three.
                if (itemIds.size in 2..3) {
                    bundleOf()
                        .apply {
                            // Inside this branch the list has at least two entries, so only the
                            // third lookup can come back null and be skipped.
                            itemIds.getOrNull(0)?.let { id ->
                                putInt("product", id)
                            }
                            itemIds.getOrNull(1)?.let { id ->
                                putInt("product2", id)
                            }
                            itemIds.getOrNull(2)?.let { id ->
                                putInt("product3", id)
                            }
                        }
                } else {
                    bundleOf()
                }
            }
            else -> bundleOf()
        }
    }

    /**
     * Returns null for an unknown host and for several known ones, such as PRODUCT, the ad-event
     * hosts and RECOMMENDATION_HUB. A null result means there is no event type for the link, even
     * when toBundle returns parameters.
     */
    fun toLogType(uri: Uri): LogEvent.LogEventType? = when (DeepLinkHost.fromHost(uri.host)) {
        null -> null
        DeepLinkHost.BRAND -> LogEvent.LogEventType.BRAND_VIEW
        // This shares its positive-id test with the bundle helper, so CONTENT_VIEW is only
        // reported when item_id was filled.
        DeepLinkHost.HWAHAEPLUS_CONTENT -> getHwahaeplusContentLogType(uri)
        DeepLinkHost.VALRAZO_EVENT_CONTENT -> LogEvent.LogEventType.EVENT_VIEW
        DeepLinkHost.GOODS_VIEW -> LogEvent.LogEventType.PRODUCT_CLICK
        DeepLinkHost.PRODUCTS -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.PRODUCT_INFORMATION -> LogEvent.LogEventType.PRODUCT_CLICK
        DeepLinkHost.PRODUCT -> null
        DeepLinkHost.VALRAZO_APPLY_EVENT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_EVENT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.FOLLOWEE_REVIEW -> LogEvent.LogEventType.REVIEW_VIEW
        DeepLinkHost.REVIEW_COMMENT -> LogEvent.LogEventType.REVIEW_VIEW
        DeepLinkHost.HWAHAEPLUS -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.HWAHAEPLUS_COMMENT -> LogEvent.LogEventType.CONTENT_VIEW
        // The type is chosen by the same query-presence test that shapes the PRODUCT_REQUEST
        // bundle.
        DeepLinkHost.PRODUCT_REQUEST -> getProductRequestLogType(uri)
        DeepLinkHost.PRODUCT_SEARCH -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.HOME -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_RANK -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_RANK_MAIN -> LogEvent.LogEventType.UI_CLICK
        // The id test mirrors getAwardBundle: AWARD_VIEW goes with an Int item_id, and UI_CLICK
        // goes with the award home hint.
        DeepLinkHost.VALRAZO_AWARD -> getAwardLogType(uri)
        DeepLinkHost.GOODS_QNA_RESPONSE -> LogEvent.LogEventType.PRODUCT_CLICK
        DeepLinkHost.GOODS_REVIEW -> LogEvent.LogEventType.REVIEW_WRITE_BEGIN
        DeepLinkHost.PRODUCT_REVIEW -> LogEvent.LogEventType.PRODUCT_REVIEW_LIST_VIEW
        DeepLinkHost.VALRAZO_EVENT_COMMENT -> LogEvent.LogEventType.EVENT_VIEW
        DeepLinkHost.VALRAZO_APPLIED_EVENT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.CART -> LogEvent.LogEventType.VIEW_CART
        DeepLinkHost.DELIVERY_ADDRESS_EDIT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.MSHOP -> LogEvent.LogEventType.PARTNER_SHOP_VIEW
        DeepLinkHost.VALRAZO_SHOPPING_MAIN -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.SHOPPING -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.POINT_EVENT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.COUPON_DOWNLOAD -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.POINT_LIST -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.USER_REVIEW -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.WEB_VIEW -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.REVIEW_IMAGE_GALLERY -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.SETTING -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.COUPON_BOX -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.PUSH_SETTING -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.ORDER_CATALOG -> LogEvent.LogEventType.UI_CLICK
        // Every ad-event host gets no event type, just as each gets an empty bundle from toBundle.
        DeepLinkHost.VALRAZO_AD_EVENT_CONTENT,
        DeepLinkHost.VALRAZO_AD_EVENT_WINNER,
        DeepLinkHost.VALRAZO_AD_EVENT_SURVEY,
        DeepLinkHost.VALRAZO_AD_EVENT_REVIEW_WRITE,
        DeepLinkHost.VALRAZO_AD_EVENT_REVIEW_MODIFY,
        -> null

        DeepLinkHost.REVIEW_UPDATE -> LogEvent.LogEventType.REVIEW_WRITE_BEGIN
        DeepLinkHost.PRODUCT_EXPLORE -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.CATEGORY_EXPLORE -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.ATTENDANCE_CHECK -> LogEvent.LogEventType.ATTENDANCE_CHECK_BEGIN
        DeepLinkHost.PIGMENT_IMAGE_UPLOAD -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.WEATHER_CHECK -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.REFERRAL_PROGRAM -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.SIMILAR_INGREDIENT_PRODUCTS -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.PIGMENT_UPLOAD_HISTORY -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.SAMPLE_GOODS_REQUEST -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.REQUEST_AUTHENTICATION -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.UPLOAD_PIGMENT_REVIEW -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.EVENT_PIGMENT_REVIEW -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.MAKEUP_GIVEAWAY -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.SETTLE -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.SPECIAL_OFFER_CREW -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_BENEFIT_MAIN -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_BENEFIT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_MAKEUP_MAIN -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_POPUP_STORE_WEB -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_POPUP_STORE_MAIN -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.VALRAZO_POPUP_STORE_PREVIEW -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.MY_INFO_EDIT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.PRODUCT_COMPARE -> LogEvent.LogEventType.PRODUCT_COMPARE

        DeepLinkHost.SAVE_POINT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.CONCEPT_PLANNING -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.MY_NEWS -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.DEAL_EVENT -> LogEvent.LogEventType.UI_CLICK
        // DEAL_EVENT_PREVIEW has no type, whereas DEAL_EVENT above is logged as UI_CLICK.
        DeepLinkHost.DEAL_EVENT_PREVIEW -> null
        DeepLinkHost.SAMPLE_GOODS_REVIEW -> null
        DeepLinkHost.BRAND_SEARCH_PRODUCT -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.CATEGORY -> LogEvent.LogEventType.UI_CLICK
        DeepLinkHost.RECOMMENDATION_HUB -> null
    }

    /**
     * If the id is not positive, this returns null, so the host produces neither an event type nor
     * parameters.
     */
    private fun getHwahaeplusContentLogType(uri: Uri) = if ((uri.getIntQueryParameter("id", 0) > 0)) {
        LogEvent.LogEventType.CONTENT_VIEW
    } else {
        null
    }


    /**
     * An empty query string counts the same as no query. For example, a link ending in "?" is
     * logged as UI_CLICK.
     */
    private fun getProductRequestLogType(uri: Uri) = if (!uri.query.isNullOrEmpty()) {
        LogEvent.LogEventType.PRODUCT_CLICK
    } else {
        LogEvent.LogEventType.UI_CLICK
    }

    /**
     * Unlike the other helpers, this declares a non-null return type, because both branches name a
     * type.
     */
    private fun getAwardLogType(uri: Uri): LogEvent.LogEventType = if ((uri.getIntQueryParameter("id", 0) > 0)) {
        LogEvent.LogEventType.AWARD_VIEW
    } else {
        LogEvent.LogEventType.UI_CLICK
    }
}
