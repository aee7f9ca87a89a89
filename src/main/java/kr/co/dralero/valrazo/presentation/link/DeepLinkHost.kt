/*
 * Lists each link host the app recognizes, paired with the exact text of that host, and turns
 * incoming host text into an entry. Lookup is a linear, case-insensitive scan over all entries
 * that compares whole strings. One host text therefore never matches a longer one that starts with
 * it. from and isSupported both go through fromHost.
 */
package kr.co.dralero.valrazo.presentation.link

/**
 * The hosts of `valrazo://HOST?...` (and `valrazo.link://HOST/...`) links that the app opens.
 * [host] is the text after the scheme; [DeepLinkRouter] and the deep-link policies switch on the
 * entry, [DeepLinkBundleMapper] maps each to the analytics logged for it.
 */
enum class DeepLinkHost(val host: String) {
    /**
     * Every host string below is distinct, so at most one entry can match a given host; values()
     * returns a fresh array on each lookup.
     */
    BRAND("brand"),
    HWAHAEPLUS_CONTENT("hwahaeplus_content"),
    VALRAZO_EVENT_CONTENT("valrazo_event_content"),
    GOODS_VIEW("goods_view"),
    PRODUCTS("products"),
    /**
     * PRODUCT and PRODUCTS are separate hosts: "product" never resolves to PRODUCTS.
     */
    PRODUCT("product"),
    PRODUCT_INFORMATION("product_information"),
    VALRAZO_APPLY_EVENT("valrazo_apply_event"),
    /**
     * "valrazo_event" is matched only whole, so "valrazo_event_content" finds
     * VALRAZO_EVENT_CONTENT, never this entry.
     */
    VALRAZO_EVENT("valrazo_event"),
    FOLLOWEE_REVIEW("followee_review"),
    REVIEW_COMMENT("review_comment"),
    HWAHAEPLUS("hwahaeplus"),
    HWAHAEPLUS_COMMENT("hwahaeplus_comment"),
    PRODUCT_REQUEST("product_request"),
    PRODUCT_SEARCH("product_search"),
    HOME("home"),
    VALRAZO_RANK("valrazo_rank"),
    VALRAZO_RANK_MAIN("valrazo_rank_main"),
    VALRAZO_AWARD("valrazo_award"),
    GOODS_QNA_RESPONSE("goods_qna_response"),
    GOODS_REVIEW("goods_review"),
    PRODUCT_REVIEW("product_review"),
    VALRAZO_EVENT_COMMENT("valrazo_event_comment"),
    VALRAZO_APPLIED_EVENT("valrazo_applied_event"),
    CART("cart"),
    DELIVERY_ADDRESS_EDIT("delivery_address_edit"),
    MSHOP("mshop"),
    VALRAZO_SHOPPING_MAIN("valrazo_shopping_main"),
    SHOPPING("shopping"),
    POINT_EVENT("point_event"),
    COUPON_DOWNLOAD("coupon_download"),
    POINT_LIST("point_list"),
    USER_REVIEW("user_review"),
    WEB_VIEW("web_view"),
    REVIEW_IMAGE_GALLERY("review_image_gallery"),
    SETTING("setting"),
    COUPON_BOX("coupon_box"),
    PUSH_SETTING("push_setting"),
    ORDER_CATALOG("order_catalog"),
    VALRAZO_AD_EVENT_CONTENT("valrazo_ad_event_content"),
    VALRAZO_AD_EVENT_WINNER("valrazo_ad_event_winner"),
    VALRAZO_AD_EVENT_SURVEY("valrazo_ad_event_survey"),
    VALRAZO_AD_EVENT_REVIEW_WRITE("valrazo_ad_event_review_write"),
    VALRAZO_AD_EVENT_REVIEW_MODIFY("valrazo_ad_event_review_modify"),
    REVIEW_UPDATE("review_update"),
    PRODUCT_EXPLORE("product_explore"),
    CATEGORY_EXPLORE("category_explore"),
    ATTENDANCE_CHECK("attendance_check"),
    PIGMENT_IMAGE_UPLOAD("pigment_image_upload"),
    WEATHER_CHECK("weather_check"),
    REFERRAL_PROGRAM("referral_program"),
    SIMILAR_INGREDIENT_PRODUCTS("similar_ingredient_products"),
    PIGMENT_UPLOAD_HISTORY("pigment_upload_history"),
    SAMPLE_GOODS_REQUEST("sample_goods_request"),
    REQUEST_AUTHENTICATION("request_authentication"),
    UPLOAD_PIGMENT_REVIEW("upload_pigment_review"),
    EVENT_PIGMENT_REVIEW("event_pigment_review"),
    MAKEUP_GIVEAWAY("makeup_giveaway"),
    SETTLE("settle"),
    SPECIAL_OFFER_CREW("special_offer_crew"),
    VALRAZO_BENEFIT_MAIN("valrazo_benefit_main"),
    VALRAZO_BENEFIT("valrazo_benefit"),
    VALRAZO_MAKEUP_MAIN("valrazo_makeup_main"),
    VALRAZO_POPUP_STORE_WEB("valrazo_popup_store_web"),
    VALRAZO_POPUP_STORE_MAIN("valrazo_popup_store_main"),
    VALRAZO_POPUP_STORE_PREVIEW("valrazo_popup_store_preview"),
    MY_INFO_EDIT("my_info_edit"),
    PRODUCT_COMPARE("product_compare"),
    SAVE_POINT("save_point"),
    CONCEPT_PLANNING("concept_planning"),
    MY_NEWS("my_news"),
    DEAL_EVENT("deal_event"),
    DEAL_EVENT_PREVIEW("deal_event_preview"),
    SAMPLE_GOODS_REVIEW("sample_goods_review"),
    BRAND_SEARCH_PRODUCT("brand_search_product"),
    CATEGORY("category"),
    /**
     * The semicolon ends the entry list; Kotlin needs it before the companion object.
     */
    RECOMMENDATION_HUB("recommendation_hub");

    companion object {
        /** The entry whose [host] is [host] (case-insensitive), or null for an absent or unknown host. */
        @JvmStatic
        fun fromHost(host: String?): DeepLinkHost? =
            host?.let { h -> values().firstOrNull { it.host.equals(h, ignoreCase = true) } }

        /** Same as [fromHost]. */
        @JvmStatic
        fun from(host: String?): DeepLinkHost? = fromHost(host)

        /**
         * True exactly when fromHost finds an entry: "Product_Review" gives true through
         * PRODUCT_REVIEW, and "product_reviews" gives false.
         */
        @JvmStatic
        fun isSupported(host: String?): Boolean = fromHost(host) != null
    }
}
