package kr.co.dralero.valrazo.presentation.thirdparty.braze

import android.app.Application
import android.content.Context
import android.net.Uri
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.models.outgoing.BrazeProperties
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import java.math.BigDecimal
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RankingViewTracker
import org.json.JSONException
import org.json.JSONObject

/**
 * Only brazeFirstEvent is kept as a property. The other constructor arguments are used once in
 * init and are not stored. The class serves as a RankingViewTracker through trackRankingView.
 */
class BrazeEventTracker(
    application: Application,
    brazeActivityLifecycleCallbackListener: BrazeActivityLifecycleCallbackListener,
    customInAppMessageManagerListener: CustomInAppMessageManagerListener,
    customHtmlInAppMessageActionListener: BrazeLinkTarget,
    customInAppMessageViewWrapperFactory: CustomInAppMessageViewWrapperFactory,
    private val brazeFirstEvent: FirstEventTracker
) : RankingViewTracker {

    /**
     * BrazeInAppMessageManager.getInstance() returns a process-wide singleton. If a second
     * instance of this class is created, it replaces the three listeners set by the first.
     */
    init {
        val inAppMessageManager = BrazeInAppMessageManager.getInstance()
        inAppMessageManager.setCustomInAppMessageManagerListener(customInAppMessageManagerListener)
        inAppMessageManager.setCustomHtmlInAppMessageActionListener(customHtmlInAppMessageActionListener)
        inAppMessageManager.setCustomInAppMessageViewWrapperFactory(customInAppMessageViewWrapperFactory)
        // getCurrentUser with a callback hands the current user to BrazeInitCallback when it is
        // ready. Nothing is returned here, so init does not wait for it.
        Braze.getInstance(application).getCurrentUser(BrazeInitCallback())
        // Android reports only lifecycle events that happen after registration. Any activity
        // already started before this line is not seen by the listener.
        application.registerActivityLifecycleCallbacks(brazeActivityLifecycleCallbackListener)
    }

    /**
     * Keeps the text before the first colon, so "10:1002" gives "10". A code with no colon comes
     * back whole, so "10" stays "10". The result is sent as category_code_mid next to the full
     * code.
     */
    private fun getCategoryMid(categoryCode: String): String =
        categoryCode.substringBefore(":")

    /**
     * Events without properties pass only a name. logEvent's properties default to null, so no
     * properties object is built.
     */
    fun trackEffectScoreImpression(context: Context) {
        logEvent(context, "effect_score_impression")
    }

    fun trackIngredientImpression(context: Context) {
        logEvent(context, "ingredient_impression")
    }

    fun trackWeatherCheckView(context: Context) {
        logEvent(context, "weather_check_view")
    }

    fun trackAttendanceView(context: Context) {
        logEvent(context, "attendance_view")
    }

    fun trackBPigmentSectionImpression(context: Context) {
        logEvent(context, "b_pigment_section_impression")
    }

    fun trackAPigmentSectionImpression(context: Context) {
        logEvent(context, "a_pigment_section_impression")
    }

    /**
     * Sends the same keys as the first trackProductView overload under a different event name. If
     * a key is added to one, it has to be added to the other by hand.
     */
    fun trackFirstProductView(
        context: Context,
        productId: Int,
        brandId: Int,
        categoryCode: String,
        isSale: Boolean,
        topicCount: Int
    ) {
        logEvent(
            context = context,
            name = "first_product_view",
            properties = BrazeProperties().apply {
                addProperty("product_id", productId)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
                addProperty("is_sale", isSale)
                addProperty("topic_count", topicCount)
            }
        )
    }

    /**
     * Used by both trackGoodsView and trackGoodsViewThreeTimesOneDay, so those two events always
     * carry the same key set. trackFirstGoodsView builds its own copy, which has no price.
     */
    private fun buildGoodsViewProperties(
        goodsSeq: Int,
        price: Int,
        brandId: Int,
        categoryCode: String,
        sampleSaleGoodsId: Int?,
        isTargetDeal: Boolean
    ) = BrazeProperties().apply {
        addProperty("goods_seq", goodsSeq)
        addProperty("price", price)
        addProperty("brand_id", brandId)
        addProperty("category_code", categoryCode)
        addProperty("category_code_mid", getCategoryMid(categoryCode))
        // When sampleSaleGoodsId is null, the key is left out entirely instead of being sent with
        // a null value.
        sampleSaleGoodsId?.let { addProperty("sample_sale_goods_id", it) }
        addProperty("is_target_deal", isTargetDeal)
    }

    /**
     * isSample only decides between "sample_view" and "goods_view". The properties are the same in
     * both cases.
     */
    fun trackGoodsView(
        context: Context,
        isSample: Boolean,
        goodsSeq: Int,
        price: Int,
        brandId: Int,
        categoryCode: String,
        sampleSaleGoodsId: Int?,
        isTargetDeal: Boolean
    ) {
        logEvent(
            context = context,
            name = if (isSample) "sample_view" else "goods_view",
            properties = buildGoodsViewProperties(
                goodsSeq = goodsSeq,
                price = price,
                brandId = brandId,
                categoryCode = categoryCode,
                sampleSaleGoodsId = sampleSaleGoodsId,
                isTargetDeal = isTargetDeal
            )
        )
    }

    /**
     * Same keys as buildGoodsViewProperties except price. Keep the two lists matched if either one
     * changes.
     */
    fun trackFirstGoodsView(
        context: Context,
        goodsSeq: Int,
        brandId: Int,
        categoryCode: String,
        sampleSaleGoodsId: Int?,
        isTargetDeal: Boolean
    ) {
        logEvent(
            context = context,
            name = "first_goods_view",
            properties = BrazeProperties().apply {
                addProperty("goods_seq", goodsSeq)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
                addProperty("category_code_mid", getCategoryMid(categoryCode))
                sampleSaleGoodsId?.let { addProperty("sample_sale_goods_id", it) }
                addProperty("is_target_deal", isTargetDeal)
            }
        )
    }

    /**
     * Unlike the goods view events, this sends no category_code_mid.
     */
    fun trackGoodsWish(
        context: Context,
        goodsSeq: Int,
        brandId: Int,
        categoryCode: String
    ) {
        logEvent(
            context = context,
            name = "goods_wish",
            properties = BrazeProperties().apply {
                addProperty("goods_seq", goodsSeq)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
            }
        )
    }

    fun trackAppLaunch(context: Context) {
        logEvent(context, "app_launch")
    }

    fun trackFriendInviteView(context: Context) {
        logEvent(context, "friend_invite_view")
    }

    fun trackMyPageView(context: Context) {
        logEvent(context, "mypage_view")
    }

    fun trackEventView(context: Context) {
        logEvent(context, "event_view")
    }

    /**
     * event_id and category_id are always present, because both parameters are non-null Ints.
     */
    fun trackEventContentView(context: Context, eventId: Int, categoryId: Int) {
        logEvent(
            context = context,
            name = "event_content_view",
            properties = BrazeProperties().apply {
                addProperty("event_id", eventId)
                addProperty("category_id", categoryId)
            }
        )
    }

    fun trackEventApply(context: Context, eventId: Int, categoryId: Int) {
        logEvent(
            context = context,
            name = "event_apply",
            properties = BrazeProperties().apply {
                addProperty("event_id", eventId)
                addProperty("category_id", categoryId)
            }
        )
    }

    fun trackEventGgomView(context: Context) {
        logEvent(context, "event_ggom_view")
    }

    /**
     * Both ids default to null and go to addProperty as they are. Unlike sample_sale_goods_id, a
     * null id is not skipped, so a call with no ids still adds both keys.
     */
    fun trackWriteComment(context: Context, eventId: Int? = null, contentId: Int? = null) {
        logEvent(
            context = context,
            name = "write_comment",
            properties = BrazeProperties().apply {
                addProperty("event_id", eventId)
                addProperty("content_id", contentId)
            }
        )
    }

    fun trackEventShare(context: Context, eventId: Int) {
        logEvent(
            context = context,
            name = "event_share",
            properties = BrazeProperties().apply {
                addProperty("event_id", eventId)
            }
        )
    }

    fun trackShoppingTabView(context: Context, tabId: Int) {
        logEvent(
            context = context,
            name = "shopping_tab_view",
            properties = BrazeProperties().apply {
                addProperty("tab_id", tabId)
            }
        )
    }

    /**
     * When categoryCode is null, the mid value is null too. Otherwise, "20:2003" yields "20".
     */
    fun trackSampleListView(context: Context, categoryCode: String?) {
        logEvent(
            context = context,
            name = "sample_list_view",
            properties = BrazeProperties().apply {
                addProperty("category_code", categoryCode)
                addProperty("category_code_mid", categoryCode?.let { getCategoryMid(it) })
            }
        )
    }

    /**
     * The Valrazo-named methods send hwahaeplus event names and the hwahaeplus_id key. Renaming a
     * method leaves the event unchanged, but editing these strings changes what Braze receives.
     */
    fun trackValrazoPlusView(context: Context) {
        logEvent(context, "hwahaeplus_view")
    }

    /**
     * valrazoPlusId is sent under the key hwahaeplus_id.
     */
    fun trackValrazoPlusContentLike(context: Context, valrazoPlusId: Int) {
        logEvent(
            context = context,
            name = "hwahaeplus_content_like",
            properties = BrazeProperties().apply {
                addProperty("hwahaeplus_id", valrazoPlusId)
            }
        )
    }

    fun trackValrazoPlusContentScrap(context: Context, valrazoPlusId: Int) {
        logEvent(
            context = context,
            name = "hwahaeplus_content_scrap",
            properties = BrazeProperties().apply {
                addProperty("hwahaeplus_id", valrazoPlusId)
            }
        )
    }

    fun trackValrazoPlusContentView(context: Context, valrazoPlusId: Int) {
        logEvent(
            context = context,
            name = "hwahaeplus_content_view",
            properties = BrazeProperties().apply {
                addProperty("hwahaeplus_id", valrazoPlusId)
            }
        )
    }

    /**
     * quantity and price go as separate keys, and no total is computed. For example, 2 items at
     * 15000 send quantity=2 and price=15000.
     */
    fun trackCartAdd(
        context: Context,
        goodsSeq: Int,
        brandId: Int,
        categoryCode: String,
        quantity: Int,
        price: Int,
        isTargetDeal: Boolean
    ) {
        logEvent(
            context = context,
            name = "cart_add",
            properties = BrazeProperties().apply {
                addProperty("goods_seq", goodsSeq)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
                addProperty("quantity", quantity)
                addProperty("price", price)
                addProperty("is_target_deal", isTargetDeal)
            }
        )
    }

    /**
     * Sends the product's id, brand and full category code only, with no mid category.
     */
    fun trackProductFavorite(context: Context, productId: Int, brandId: Int, categoryCode: String) {
        logEvent(
            context = context,
            name = "product_favorite",
            properties = BrazeProperties().apply {
                addProperty("product_id", productId)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
            }
        )
    }

    /**
     * rating goes as an Int exactly as received. This method checks no range.
     */
    fun trackReviewUpdate(
        context: Context,
        productId: Int,
        brandId: Int,
        categoryCode: String,
        hasPicture: Boolean,
        rating: Int,
        isRecommended: Boolean
    ) {
        logEvent(
            context = context,
            name = "review_update",
            properties = BrazeProperties().apply {
                addProperty("product_id", productId)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
                addProperty("has_picture", hasPicture)
                addProperty("rating", rating)
                addProperty("is_recommended", isRecommended)
            }
        )
    }

    /**
     * goodsSeq may be null and is passed to addProperty unchanged. category_code_mid comes from
     * getCategoryMid as in the goods events.
     */
    fun trackReviewImpression(
        context: Context,
        productId: Int,
        goodsSeq: Int?,
        brandId: Int,
        categoryCode: String
    ) {
        logEvent(
            context = context,
            name = "review_impression",
            properties = BrazeProperties().apply {
                addProperty("product_id", productId)
                addProperty("goods_seq", goodsSeq)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
                addProperty("category_code_mid", getCategoryMid(categoryCode))
            }
        )
    }

    fun trackReviewView(context: Context, productId: Int, categoryCode: String) {
        logEvent(
            context = context,
            name = "review_view",
            properties = BrazeProperties().apply {
                addProperty("product_id", productId)
                addProperty("category_code", categoryCode)
            }
        )
    }

    fun trackIngredientAreaImpression(context: Context) {
        logEvent(context, "ingredient_area_impression")
    }

    fun trackSimilarIngredientProductsView(context: Context) {
        logEvent(context, "similar_ingredient_products_view")
    }

    /**
     * The overload just below reuses the "product_view" name, but sends category_id and
     * exists_topic_filter in place of category_code and is_sale. Braze therefore receives two
     * property layouts under one event name.
     */
    fun trackProductView(
        context: Context,
        productId: Int,
        brandId: Int,
        categoryCode: String,
        isSale: Boolean,
        topicCount: Int
    ) {
        logEvent(
            context = context,
            name = "product_view",
            properties = BrazeProperties().apply {
                addProperty("product_id", productId)
                addProperty("brand_id", brandId)
                addProperty("category_code", categoryCode)
                addProperty("is_sale", isSale)
                addProperty("topic_count", topicCount)
            }
        )
    }

    /** The review topics' product view: the topic filter's state instead of the sale. */
    fun trackProductView(context: Context, itemId: Int, brandId: Int, categoryId: Int, existsTopicFilter: Boolean, topicCount: Int) =
        logEvent(context, "product_view", topicProductViewProperties(itemId, brandId, categoryId, existsTopicFilter, topicCount))

    /**
     * The topic-filter version of first_product_view. It shares topicProductViewProperties with
     * the topic-filter product_view, so both carry identical keys.
     */
    fun trackFirstProductView(context: Context, itemId: Int, brandId: Int, categoryId: Int, existsTopicFilter: Boolean, topicCount: Int) =
        logEvent(context, "first_product_view", topicProductViewProperties(itemId, brandId, categoryId, existsTopicFilter, topicCount))

    /**
     * itemId is sent under the product_id key, so these events line up with the other product
     * events on that key.
     */
    private fun topicProductViewProperties(itemId: Int, brandId: Int, categoryId: Int, existsTopicFilter: Boolean, topicCount: Int) =
        BrazeProperties().apply {
            addProperty("product_id", itemId)
            addProperty("brand_id", brandId)
            addProperty("category_id", categoryId)
            addProperty("exists_topic_filter", existsTopicFilter)
            addProperty("topic_count", topicCount)
        }

    fun trackHomeNoticePopup(context: Context) {
        logEvent(context, "home_notice_popup")
    }

    fun trackSignUp(context: Context) {
        logEvent(context, "sign_up")
    }

    fun trackSignIn(context: Context) {
        logEvent(context, "sign_in")
    }

    /**
     * Logs sign_out first, then sets identified=false. Braze's user is not changed here, so the
     * attribute lands on the user who was signed in.
     */
    fun trackSignOut(context: Context) {
        logEvent(context, "sign_out")
        setIdentifiedAttribute(context, identified = false)
    }

    /**
     * Builds the properties from a one-entry map instead of addProperty calls. The keyword is sent
     * as given.
     */
    fun trackProductSearchResultView(context: Context, searchKeyword: String) {
        logEvent(
            context = context,
            name = "product_search_result_view",
            properties = BrazeProperties(mapOf("search_keyword" to searchKeyword))
        )
    }

    /**
     * The only override from RankingViewTracker. Callers holding that interface reach Braze
     * through this method.
     */
    override fun trackRankingView(context: Context, theme: String) {
        logEvent(
            context = context,
            name = "ranking_view",
            properties = BrazeProperties().apply {
                addProperty("theme", theme)
            }
        )
    }

    fun trackFirstHomeNoticePopup(context: Context) {
        logEvent(context, "first_home_notice_popup")
    }

    /**
     * No counting happens here; every call logs the event. The caller has to decide when the
     * five-times-a-day condition holds.
     */
    fun trackPgvFiveTimesOneDay(context: Context) {
        logEvent(context, "pgv_5times_1day")
    }

    /**
     * Like pgv_5times_1day, no counting happens here.
     */
    fun trackGoodsViewThreeTimesOneDay(
        context: Context,
        isSample: Boolean,
        goodsSeq: Int,
        price: Int,
        brandId: Int,
        categoryCode: String,
        sampleSaleGoodsId: Int?,
        isTargetDeal: Boolean
    ) {
        // Sample views are dropped without any event. Only non-sample goods send
        // goods_view_3times_1day, with the same properties as goods_view.
        if (!isSample) {
            logEvent(
                context = context,
                name = "goods_view_3times_1day",
                properties = buildGoodsViewProperties(
                    goodsSeq = goodsSeq,
                    price = price,
                    brandId = brandId,
                    categoryCode = categoryCode,
                    sampleSaleGoodsId = sampleSaleGoodsId,
                    isTargetDeal = isTargetDeal
                )
            )
        }
    }

    /**
     * secondCategoryId is sent under second_category_id.
     */
    fun trackProductExploreView(context: Context, secondCategoryId: Int) {
        logEvent(
            context = context,
            name = "product_explore_view",
            properties = BrazeProperties().apply {
                addProperty("second_category_id", secondCategoryId)
            }
        )
    }

    /**
     * type is passed through as a number. This method gives it no meaning and does no check.
     */
    fun trackProductCompareView(context: Context, type: Int) {
        logEvent(
            context = context,
            name = "product_compare_view",
            properties = BrazeProperties().apply {
                addProperty("type", type)
            }
        )
    }

    fun trackBPigmentPhotoItemClick(context: Context) {
        logEvent(context, "b_pigment_photo_item_click")
    }

    fun trackBPigmentPhotoMoreButtonClick(context: Context) {
        logEvent(context, "b_pigment_photo_more_btn_click")
    }

    fun trackBPigmentSkintoneFilterClick(context: Context) {
        logEvent(context, "b_pigment_skintone_filter_click")
    }

    fun trackAPigmentPhotoItemClick(context: Context) {
        logEvent(context, "a_pigment_photo_item_click")
    }

    fun trackAPigmentPhotoMoreButtonClick(context: Context) {
        logEvent(context, "a_pigment_photo_more_btn_click")
    }

    fun trackAPigmentSkintoneFilterClick(context: Context) {
        logEvent(context, "a_pigment_skintone_filter_click")
    }

    /**
     * tab is sent as the string passed in.
     */
    fun trackBenefitView(context: Context, tab: String) {
        logEvent(
            context = context,
            name = "benefit_view",
            properties = BrazeProperties().apply {
                addProperty("tab", tab)
            }
        )
    }

    fun trackFirstPurchasePointReceive(context: Context){
        logEvent(context, "first_purchase_point_receive")
    }

    /** The user last identified for Braze (saveUserId); the home feed switches Braze's user when it changes. */
    private var savedUserId: String? = null

    /**
     * Returns true before any saveUserId call, because savedUserId starts as null and a non-null
     * String never equals it. After saveUserId("42"), isUserChanged("42") is false and
     * isUserChanged("7") is true.
     */
    fun isUserChanged(userId: String): Boolean = userId != savedUserId

    /**
     * Only updates the in-memory value; it does not call Braze. identifyUser is a separate call,
     * and the value is lost when the instance is discarded.
     */
    fun saveUserId(userId: String) {
        savedUserId = userId
    }

    /** Shows the next in-app message Braze holds for the user, if any. */
    fun requestInAppMessage(context: Context) {
        // Asks the singleton manager to show the next in-app message it holds for the current
        // user.
        BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage()
    }

    /**
     * changeUser runs first, so the currentUser read in setIdentifiedAttribute is already the new
     * user and identified=true is set on them.
     */
    fun identifyUser(context: Context, userId: String) {
        Braze.getInstance(context).changeUser(userId)
        setIdentifiedAttribute(context, identified = true)
    }

    private fun setIdentifiedAttribute(context: Context, identified: Boolean) {
        // If currentUser is null, the ?. skips the attribute, but the debug line below is still
        // written.
        Braze.getInstance(context).currentUser?.setCustomUserAttribute(KEY_IDENTIFIED, identified)
        timber.log.Timber.tag(LOG_TAG)
            .d("ATTRIBUTE key=$KEY_IDENTIFIED value=$identified")
    }

    /**
     * Reached only from handleDeepLink. The nullable id, currency and price, and the quantity that
     * may be 0, go to Braze unchanged.
     */
    private fun logPurchase(
        context: Context,
        productId: String?,
        currencyCode: String?,
        price: BigDecimal?,
        quantity: Int,
        properties: BrazeProperties?
    ) {
        Braze.getInstance(context)
            .logPurchase(productId, currencyCode, price, quantity, properties)
        // forJsonPut() gives the properties' JSON form for the log line. With no properties, the
        // text shows null.
        timber.log.Timber.tag(LOG_TAG).d(
            "PURCHASE productId=$productId currencyCode=$currencyCode price=$price quantity=$quantity properties=${properties?.forJsonPut()}"
        )
    }

    /**
     * Returns the device id that the Braze instance reports for this context.
     */
    fun getDeviceId(context: Context): String {
        return Braze.getInstance(context).deviceId
    }

    /**
     * Every track method, trackCustomEvent and the custom-event deep link send through here. The
     * Braze call comes before the log line, so each debug line follows a call to Braze.
     */
    private fun logEvent(
        context: Context,
        name: String?,
        properties: BrazeProperties? = null
    ) {
        Braze.getInstance(context).logCustomEvent(name, properties)
        timber.log.Timber.tag(LOG_TAG)
            .d("EVENT name=$name properties=${properties?.forJsonPut()}")
    }

    @Throws(JSONException::class)
    fun trackCustomEvent(context: Context, name: String?, propertiesJson: String?) {
        // A null propertiesJson sends the event with no properties. Malformed JSON makes
        // JSONObject throw JSONException before logEvent runs, so nothing is sent.
        logEvent(context, name, propertiesJson?.let { BrazeProperties(JSONObject(it)) })
    }

    // Handles braze://purchase and braze://custom-event links; returns false for other schemes.
    fun handleDeepLink(context: Context, uri: Uri): Boolean {
        if (uri.scheme != SCHEME) return false
        // A host other than purchase or custom-event matches no branch, so nothing is logged and
        // the method still returns true.
        when (uri.host) {
            HOST_PURCHASE -> {
                val productId = uri.getQueryParameter(QUERY_PRODUCT_ID)
                val currencyCode = uri.getQueryParameter(QUERY_CURRENCY_CODE)
                // BigDecimal("9.99") keeps the exact decimal value. A non-numeric price throws
                // NumberFormatException out of handleDeepLink before logPurchase runs.
                val price = uri.getQueryParameter(QUERY_PRICE)?.let { BigDecimal(it) }
                // A missing quantity becomes 0 and "2" becomes 2. A non-integer value throws
                // NumberFormatException from toInt().
                val quantity = uri.getQueryParameter(QUERY_QUANTITY)?.toInt() ?: 0
                // getQueryParameter decodes percent escapes, so properties=%7B%22a%22%3A1%7D
                // arrives as {"a":1} before it is parsed.
                val pObj = uri.getQueryParameter(QUERY_PROPERTIES)
                logPurchase(
                    context, productId, currencyCode, price, quantity,
                    pObj?.let { BrazeProperties(JSONObject(it)) })
            }
            HOST_CUSTOM_EVENT -> {
                // A missing name reaches logEvent as null. The same holds for missing properties.
                val name = uri.getQueryParameter(QUERY_NAME)
                val pObj = uri.getQueryParameter(QUERY_PROPERTIES)
                logEvent(
                    context, name,
                    pObj?.let { BrazeProperties(JSONObject(it)) }
                )
            }
        }
        // true means the scheme matched, whatever the host. Only a different scheme returns false.
        return true
    }

    /**
     * The first three forward methods return whatever brazeFirstEvent returns. The block-bodied
     * ones below return Unit, whatever their delegate returns.
     */
    suspend fun sendFirstEventWithId(id: String?) = brazeFirstEvent.sendWithId(id)
    suspend fun sendFirstEventWithTag(tag: String?) = brazeFirstEvent.sendWithTag(tag)
    suspend fun sendFirstEventWithParams(params: String?) = brazeFirstEvent.sendWithParams(params)
    suspend fun sendFirstEventWithFlag(flag: String?) {
        brazeFirstEvent.sendWithFlag(flag)
    }
    suspend fun sendFirstEventWithValue(value: String?) {
        brazeFirstEvent.sendWithValue(value)
    }
    suspend fun sendFirstEventWithName(name: String?) {
        brazeFirstEvent.sendWithName(name)
    }
    suspend fun sendFirstEventWithLabel(label: String?) {
        brazeFirstEvent.sendWithLabel(label)
    }

    /**
     * SCHEME, the HOST values and the QUERY names together define the link format that
     * handleDeepLink accepts. Changing any of them breaks links built with the old strings.
     * LOG_TAG marks every Timber line written by this class.
     */
    companion object {
        private const val SCHEME = "braze"
        private const val LOG_TAG = "MyAppboy"
        /**
         * Custom user attribute set to true by identifyUser and to false by trackSignOut.
         */
        private const val KEY_IDENTIFIED = "identified"
        private const val HOST_PURCHASE = "purchase"
        private const val HOST_CUSTOM_EVENT = "custom-event"
        private const val QUERY_PRODUCT_ID = "productId"
        private const val QUERY_CURRENCY_CODE = "currencyCode"
        private const val QUERY_PRICE = "price"
        private const val QUERY_QUANTITY = "quantity"
        private const val QUERY_PROPERTIES = "properties"
        private const val QUERY_NAME = "name"
    }
}
