/*
 * Turns a link from a push extra, launch intent data, a web address or an in-app call into a
 * screen launch. Every entry point reduces its input to a Uri and calls handleUri. handleUri first
 * asks the injected DeepLinkPolicy set for an intent, then falls back to its own host switch,
 * collecting back-stack intents along the way. dispatchIntent then either starts the activities at
 * once or stores them in the single pendingIntent field, which sendPendingIntent later sends or
 * replaces with the home or entrance screen. Every collaborator is a lateinit field and must be
 * assigned before the first routing call.
 */
package kr.co.dralero.valrazo.presentation.link

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import app.intent.CameraIntentFactory
import app.intent.CartIntentFactory
import app.intent.ContextIntentFactory
import app.intent.ContextIntentFactoryB
import app.intent.ContextIntentFactoryC
import app.intent.ContextIntentFactoryE
import app.intent.ContextOnlyIntentFactory
import app.intent.ContextOnlyIntentFactoryH
import app.intent.ContextOnlyIntentFactoryI
import app.intent.ContextOnlyIntentFactoryM1
import app.intent.ContextOnlyIntentFactoryN
import app.intent.ContextOnlyIntentFactoryO
import app.intent.CouponBoxIntentFactory
import app.intent.DeliveryAddressEditIntentFactory
import app.intent.EditIntentFactory
import app.intent.EventApplyHistoryIntentFactory
import app.intent.GgomReviewWriteIntentFactory
import app.intent.IdIntentFactoryK
import app.intent.IdIntentFactoryM
import app.intent.SimilarIngredientProductIntentFactory
import app.intent.LoginIntentFactory
import app.intent.MultiStringIntentFactory
import app.intent.OptionalExtrasIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.SearchIntentFactory
import app.intent.SearchRepository
import app.intent.SettingIntentFactory
import app.intent.ShareDetailIntentFactory
import app.intent.ShareIntentFactory
import app.intent.ShareIntentFactory2
import app.intent.StringIdIntentFactory
import app.intent.StringIntentFactory2
import app.intent.StringIntentFactoryB
import app.intent.StringIntentFactoryC
import app.intent.StringPairFlagIntentFactory
import app.intent.StringPairIntentFactory
import app.intent.TabIntentFactory
import app.intent.TagIntentFactory
import app.intent.ThreeStringIntentFactory
import app.intent.TwoStringIntentFactory
import app.intent.TwoStringIntentFactoryAlt
import tracking.AppStatusCallbacks
import benefit.BenefitTabs
import java.net.URLDecoder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.getIntQueryParameter
import kr.co.dralero.valrazo.common.extension.getIntegerQueryParameter
import kr.co.dralero.valrazo.domain.user.usecase.GetSignedInUserUseCase
import kr.co.dralero.valrazo.presentation.link.deeplinkpolicy.DeepLinkPolicy
import kr.co.dralero.valrazo.presentation.log.EventParams
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.SimilarColorProductAdapter
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import logging.AppLogger
import logging.LogsUseCase
import kr.co.dralero.valrazo.R
import user.User

/**
 * 푸시, 딥링크, 내부 링크로 들어온 [Uri]를 해석해 이동할 화면의 [Intent]를 만들고 실행합니다.
 * 바로 실행할 수 없는 경우에는 [PendingIntent]로 보관했다가 [sendPendingIntent]에서 실행합니다.
 */
class DeepLinkRouter {


    /**
     * Its isAppRunning() answer, together with directStart, decides whether dispatchIntent starts
     * the screen immediately or defers it as a PendingIntent.
     */
    lateinit var appStatusLifecycleCallbacks: AppStatusCallbacks

    /**
     * Builds the main screen's tab intents. It is used for home, shopping and sub-tab targets and
     * for most of the back-stack entries placed beneath other screens.
     */
    lateinit var mainIntent: TabIntentFactory

    lateinit var specialOfferCrewIntent: StringIntentFactoryC

    lateinit var internalRequestIntent: TwoStringIntentFactory

    lateinit var pigmentHistoryIntent: ContextOnlyIntentFactoryI

    lateinit var contextIntentFactory: ContextIntentFactoryC

    lateinit var createBrandIntent: IdIntentFactoryM

    lateinit var createOrderCatalogIntent: ContextOnlyIntentFactory

    lateinit var attendanceWebActivityIntent: ContextOnlyIntentFactoryH

    lateinit var pointListIntent: ContextOnlyIntentFactoryN

    lateinit var createSettingIntent: SettingIntentFactory

    lateinit var createInviteFriendActivityIntent: StringIntentFactoryB

    lateinit var createPigmentReviewWriteIntent: ContextOnlyIntentFactoryM1

    lateinit var createReviewWriteIntent: StringIdIntentFactory

    lateinit var createShoppingIntent: TwoStringIntentFactoryAlt

    lateinit var createCartIntent: ContextOnlyIntentFactoryO

    lateinit var createEventPigmentReviewIntent: CameraIntentFactory

    lateinit var createSimilarIngredientEntranceIntent: ContextIntentFactoryB

    lateinit var createGgomReviewWriteIntent: GgomReviewWriteIntentFactory

    lateinit var quameBexWebIntent: MultiStringIntentFactory

    lateinit var similarIngredientProductsIntent: SimilarIngredientProductIntentFactory

    lateinit var createCouponBoxIntent: CouponBoxIntentFactory

    lateinit var createModifyUserInformationActivityIntent: CartIntentFactory

    lateinit var settleIntent: StringIntentFactory2

    lateinit var createProductDetailIntent: ProductIntentFactory2

    lateinit var createEventApplyHistoryIntent: EventApplyHistoryIntentFactory

    lateinit var createProductCompareIntent: ShareIntentFactory2

    lateinit var createQuameBexPreviewIntent: StringPairIntentFactory

    lateinit var createHwaHaseSimpleWebActivityIntent: ThreeStringIntentFactory

    lateinit var stringPairFlagIntent: StringPairFlagIntentFactory

    /**
     * Compared with the target intent's component class name in dispatchIntent. When they are
     * equal, no parent intents are stacked beneath the target.
     */
    lateinit var rootActivityName: String

    lateinit var createLocationSimpleWebActivityIntent: ContextIntentFactoryE

    lateinit var createDeliveryAddressEditIntent: DeliveryAddressEditIntentFactory

    lateinit var createEventPigmentReviewWriteIntent: ContextIntentFactory

    lateinit var createMakeupGiveawayIntent: SearchIntentFactory

    lateinit var createAdEventWinnerIntent: EditIntentFactory

    lateinit var createConceptPlanningWebActivityIntent: TagIntentFactory

    lateinit var createEntranceIntent: ShareIntentFactory

    lateinit var createDealEventIntent: SearchRepository

    lateinit var createSampleGoodsReviewWriteIntent: IdIntentFactoryK

    /**
     * Its user's id decides the fallback screen in startHomeOrEntrance: any non-zero id gets home,
     * and 0 gets the entrance screen.
     */
    lateinit var getUserUseCase: GetSignedInUserUseCase

    lateinit var createMyNewsIntent: LoginIntentFactory

    lateinit var createCategoryExploreIntent: OptionalExtrasIntentFactory

    /**
     * Holds at most one deferred launch. dispatchIntent's deferred branch overwrites it, and
     * sendPendingIntent or clearPendingIntent set it back to null.
     */
    var pendingIntent: PendingIntent? = null

    lateinit var eventContentIntent: ShareDetailIntentFactory

    /**
     * Checked before the built-in host switch in handleUri. The first policy whose host equals the
     * parsed DeepLinkHost wins, so if several policies share a host, the set's iteration order
     * decides which one applies.
     */
    lateinit var deepLinkPolicies: Set<DeepLinkPolicy>

    lateinit var logsUseCase: LogsUseCase

    /**
     * Reads the encrypted_product_id query parameter into the product id used by the ad-event
     * review write and modify screens.
     */
    lateinit var deepLinkProductIdConverter: DeepLinkProductIdConverter

    /**
     * Maps a link to an analytics event type and parameter bundle. A null type means the link is
     * not logged as a typed event.
     */
    lateinit var uriEventParser: DeepLinkBundleMapper

    /**
     * Passed to policies and written to logs. Its name also becomes part of logged values, for
     * example PUSH_comment for an event comment opened from a push.
     */
    enum class LinkChannel {
        PUSH,
        DEEPLINK,
        INTERNAL
    }

    /**
     * Returns true when the activity was started now and false when it was only stored in
     * pendingIntent. The immediate path needs the app to be running and directStart to be false;
     * anything else is deferred until sendPendingIntent.
     */
    fun dispatchIntent(
        context: Context,
        intent: Intent,
        backStackIntents: List<Intent>?,
        directStart: Boolean,
        needClearTop: Boolean,
        clearTask: Boolean,
        isEventPage: Boolean
    ): Boolean {
        return if (appStatusLifecycleCallbacks.isAppRunning() && !directStart) {
            // Unless a clear-top was asked for, an existing instance of the target is brought
            // forward instead of stacking a new copy. handleUri passes its tabEnumRootHost here,
            // so main-tab hosts skip this flag.
            if (!needClearTop) intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            // Only adds NEW_TASK. handleUri feeds its own needClearTop argument into this
            // parameter.
            if (clearTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 이벤트 페이지는 백스택과 함께 실행
            if (isEventPage && backStackIntents != null && backStackIntents.isNotEmpty()) {
                // Back-stack intents go first and the target goes last, so pressing back from the
                // event page walks down through the supplied screens.
                val taskStackBuilder = TaskStackBuilder.create(context)
                backStackIntents.forEach { it ->
                    taskStackBuilder.addNextIntent(it)
                }
                taskStackBuilder.addNextIntent(intent)
                taskStackBuilder.startActivities()
            } else {
                // In the running-app path, back-stack intents are ignored for any page that is not
                // an event page; only the target is started.
                context.startActivity(intent)
            }
            true
        } else {
            // Reached when the app is not running or directStart is set. The whole stack is built
            // now but launched later through pendingIntent.
            val taskStackBuilder = TaskStackBuilder.create(context)
            // The root activity needs nothing beneath it, so only the target itself is added.
            if (intent.component?.className != rootActivityName) {
                if (backStackIntents != null && backStackIntents.isNotEmpty()) {
                    backStackIntents.forEach { it ->
                        taskStackBuilder.addNextIntent(it)
                    }
                } else {
                    // With no supplied back stack, home is placed below the target. For example, a
                    // cart link arriving while the app is closed stores the stack home → cart, so
                    // back returns to the main screen.
                    taskStackBuilder.addNextIntent(
                        createHomeIntent(context)
                    )
                }
            }
            taskStackBuilder.addNextIntent(intent)
            // Request code 0 with FLAG_ONE_SHOT means the stored stack can be sent once.
            // FLAG_IMMUTABLE keeps the receiver from altering the wrapped intents.
            pendingIntent = taskStackBuilder
                .getPendingIntent(
                    0,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                )
            // false tells the caller that nothing is on screen yet; the launch waits for
            // sendPendingIntent.
            false
        }
    }

    /**
     * Central router used by every channel. It returns false for the request scheme and for
     * unsupported schemes. For the valrazo schemes it returns dispatchIntent's result, or true
     * after falling back to home or entrance. It also returns true after a caught exception has
     * sent the user to home or entrance.
     */
    fun handleUri(
        context: Context,
        channel: LinkChannel,
        uri: Uri,
        directStart: Boolean = false,
        returnUrl: String? = null,
        needClearTop: Boolean = false,
        useEventBackStack: Boolean = false
    ): Boolean {
        var intent: Intent? = null
        // Intents to be placed beneath the target. A matching policy's back stack and several host
        // branches below append to it, in that order.
        val backStackList = arrayListOf<Intent>()
        AppLogger.info("Uri to page. channel = $channel, uri = $uri")
        try {
            val scheme = uri.scheme
            val host = uri.host
            // Read later inside a coroutine when logging event comment opens.
            val channelName = channel.name

            when {
                "request" == scheme -> {
                    AppLogger.info("request scheme")
                    // The request scheme bypasses policies and dispatchIntent. It starts
                    // immediately whatever the app state, and false is returned even though a
                    // screen was launched.
                    context.startActivity(
                        internalRequestIntent.newIntent(
                            context,
                            uri.toString(),
                            returnUrl
                        )
                    )
                    return false
                }

                // 지원하는 Scheme인지 확인
                "valrazo" == scheme || "valrazo.link" == scheme -> {
                    // 딥링크 정책 확인
                    intent = deepLinkPolicies.firstOrNull { it.host == DeepLinkHost.fromHost(host) }
                        ?.let { policy ->
                            policy.resolveIntent(
                                context = context,
                                uri = uri,
                                channel = channel
                            )
                                .also { backStackList.addAll(policy.getBackStack(context) ?: listOf()) }
                        }
                    // The listed hosts are main-tab roots and are not reordered to front in
                    // dispatchIntent. Other hosts take useEventBackStack, and some branches below
                    // (shopping main, makeup main, deal event, sample goods review) set it to true
                    // afterwards.
                    var tabEnumRootHost: Boolean = when (DeepLinkHost.fromHost(host)) {
                        DeepLinkHost.HWAHAEPLUS,
                        DeepLinkHost.HOME,
                        DeepLinkHost.VALRAZO_RANK,
                        DeepLinkHost.VALRAZO_AWARD,
                        DeepLinkHost.PRODUCT_SEARCH,
                        DeepLinkHost.BRAND_SEARCH_PRODUCT,
                        DeepLinkHost.VALRAZO_EVENT -> true
                        else -> useEventBackStack
                    }
                    // Only event comment and event content pages are marked here, so only they get
                    // a TaskStackBuilder launch with their back stack while the app is running.
                    val eventBackStackPage = (DeepLinkHost.fromHost(host) == DeepLinkHost.VALRAZO_EVENT_COMMENT
                            || DeepLinkHost.fromHost(host) == DeepLinkHost.VALRAZO_EVENT_CONTENT)

                    // The switch runs only when no policy produced an intent. A matching policy
                    // that returns null still has its back stack appended, because also runs on
                    // the null result, and that stack then sits under whatever the switch builds.
                    intent = intent ?: when (DeepLinkHost.fromHost(host)) {
                        DeepLinkHost.VALRAZO_EVENT_COMMENT -> {
                            // Both ids are read with 0 as the given default. The comment id
                            // identifies which comment the detail screen is opened on.
                            val eventId = uri.getIntQueryParameter("id", 0)
                            val commentId = uri.getIntQueryParameter("comment", 0)
                            val eventIntent = eventContentIntent.createShareDetailIntent(
                                context,
                                eventId,
                                commentId,
                                null,
                                null,
                                false
                            )
                            // Places the main screen's event-benefit tab, on its free-trial
                            // sub-tab, beneath the event page.
                            backStackList.add(mainIntent.newIntentForIndex(
                                context,
                                MainTab.EVENT_BENEFIT.position,
                                null,
                                BenefitTabs.BenefitTab.FREE_TRIAL.id,
                                null
                            ))
                            // The logging call runs in GlobalScope so routing does not wait for
                            // it. It is not tied to any screen lifecycle and carries the channel
                            // name plus _comment, for example DEEPLINK_comment.
                            GlobalScope.launch {
                                logsUseCase.logEvent(eventId, "${channelName}_comment")
                            }
                            eventIntent
                        }
                        DeepLinkHost.PRODUCTS -> {
                            // The product name is the last path segment, so a link with path
                            // /products/abc opens abc. With no path segment, the result is null
                            // and the home or entrance fallback runs.
                            uri.lastPathSegment?.let {
                                createProductDetailIntent.newIntentForName(context, it, null, null, false)
                            }
                        }
                        DeepLinkHost.VALRAZO_AD_EVENT_WINNER -> {
                            // With no ad parameter the branch yields null, and the user lands on
                            // home or entrance instead. The back-stack entries added just below
                            // are then never used.
                            val winnerIntent = uri.getIntegerQueryParameter("ad")?.let {
                                createAdEventWinnerIntent.createEditIntent(context, it)
                            }
                            // Back walks from the winner screen to the event apply history and
                            // then to the MY tab.
                            backStackList.addAll(listOf(
                                mainIntent.newIntent(context, MainTab.MY.position, null, false),
                                createEventApplyHistoryIntent.createIntent(context, true)
                            ))
                            winnerIntent
                        }
                        DeepLinkHost.CART -> {
                            createCartIntent.createIntent(context)
                        }
                        DeepLinkHost.BRAND -> createBrandIntent.createIntent(
                            context,
                            uri.getIntQueryParameter("id", 0)
                        )
                        DeepLinkHost.GOODS_VIEW -> {
                            createProductDetailIntent.newIntentForCode(
                                context,
                                uri.getIntQueryParameter("no", 0),
                                uri.getQueryParameter("tab"),
                                false
                            )
                        }
                        DeepLinkHost.DELIVERY_ADDRESS_EDIT -> {
                            // With useEventBackStack set, the edit screen is opened with the
                            // valrazoContent argument; otherwise it uses the plain variant.
                            if (useEventBackStack) {
                                createDeliveryAddressEditIntent.createIntent(context, "valrazoContent")
                            } else {
                                createDeliveryAddressEditIntent.createIntent(context)
                            }
                        }
                        DeepLinkHost.VALRAZO_SHOPPING_MAIN -> {
                            // This host is not in the root list above, so the flag is raised here
                            // to skip REORDER_TO_FRONT.
                            tabEnumRootHost = true
                            buildShoppingTabIntent(
                                context = context,
                                targetTab = uri.getIntQueryParameter("tab", 0)
                            )
                        }
                        DeepLinkHost.SHOPPING -> {
                            createShoppingIntent.newIntent(
                                context,
                                uri.getQueryParameter("category"),
                                uri.getQueryParameter("order")
                            )
                        }
                        DeepLinkHost.POINT_LIST -> {
                            pointListIntent.createIntent(context)
                        }
                        // A missing url or title is passed as an empty string rather than null.
                        DeepLinkHost.WEB_VIEW -> createHwaHaseSimpleWebActivityIntent.newIntent(
                            context,
                            uri.getQueryParameter("url") ?: "",
                            uri.getQueryParameter("title") ?: "",
                            null
                        )
                        DeepLinkHost.SETTING -> {
                            createSettingIntent.createIntent(context)
                        }
                        DeepLinkHost.COUPON_BOX -> {
                            createCouponBoxIntent.newIntent(context, uri.getQueryParameter("mainTab"))
                        }
                        DeepLinkHost.PUSH_SETTING -> {
                            // Opens settings with the push_setting argument, with the MY tab
                            // beneath it for back navigation.
                            val settingIntent = createSettingIntent.createIntent(context, "push_setting")
                            backStackList.add(mainIntent.newIntent(context, MainTab.MY.position, null, false))
                            settingIntent
                        }
                        DeepLinkHost.ORDER_CATALOG -> {
                            createOrderCatalogIntent.createIntent(context)
                        }
                        DeepLinkHost.PRODUCT_EXPLORE -> {
                            // The third category wins when it is positive; otherwise the second is
                            // used. For example, second_category=12 with third_category=0 opens
                            // 12, while third_category=34 opens 34.
                            val secondCategory = uri.getIntQueryParameter("second_category", 0)
                            createCategoryExploreIntent.newIntent(
                                context,
                                uri.getIntQueryParameter("third_category", 0)
                                    .takeIf { it > 0 }
                                    ?: secondCategory,
                                null,
                                false,
                                null
                            )
                        }
                        DeepLinkHost.REVIEW_UPDATE -> {
                            // The id may be absent and is passed to the write screen as it was
                            // read.
                            val reviewId = uri.getIntegerQueryParameter("id")
                            createReviewWriteIntent.createIntent(context, null, reviewId)
                        }
                        DeepLinkHost.ATTENDANCE_CHECK -> {
                            uri.getQueryParameter("crewName")
                            attendanceWebActivityIntent.createIntent(
                                context
                            )
                        }
                        DeepLinkHost.WEATHER_CHECK -> {
                            createLocationSimpleWebActivityIntent.newIntent(
                                context
                            )
                        }
                        DeepLinkHost.REFERRAL_PROGRAM -> {
                            createInviteFriendActivityIntent.newIntent(
                                context,
                                uri.getQueryParameter("referralCode")
                            )
                        }
                        DeepLinkHost.SIMILAR_INGREDIENT_PRODUCTS -> {
                            //optional id
                            when (val id = uri.getQueryParameter("id")) {
                                // Without an id the entrance screen of the feature opens. With an
                                // id, toInt runs, and a non-numeric id throws
                                // NumberFormatException, which the IllegalArgumentException
                                // handler below turns into the home or entrance fallback.
                                null -> createSimilarIngredientEntranceIntent.newIntent(
                                    context
                                )
                                else -> similarIngredientProductsIntent.newIntent(
                                    context,
                                    id.toInt(),
                                    null
                                )
                            }
                        }
                        DeepLinkHost.PIGMENT_UPLOAD_HISTORY -> {
                            pigmentHistoryIntent.createIntent(context)
                        }
                        DeepLinkHost.VALRAZO_AD_EVENT_REVIEW_WRITE -> {
                            // A new review: the product id comes from the converter and the review
                            // id is 0. The modify branch below differs only by passing review_id.
                            createGgomReviewWriteIntent.createIntent(
                                context,
                                deepLinkProductIdConverter.convert(uri, "encrypted_product_id"),
                                0,
                                null,
                                null,
                                null,
                                0,
                                null
                            )
                        }
                        DeepLinkHost.VALRAZO_AD_EVENT_REVIEW_MODIFY -> {
                            // review_id defaults to 0 when absent, which makes the call identical
                            // to the write branch.
                            val reviewId = uri.getIntQueryParameter("review_id", 0)
                            createGgomReviewWriteIntent.createIntent(
                                context,
                                deepLinkProductIdConverter.convert(uri, "encrypted_product_id"),
                                reviewId,
                                null,
                                null,
                                null,
                                0,
                                null
                            )
                        }
                        DeepLinkHost.REQUEST_AUTHENTICATION,
                        DeepLinkHost.SAVE_POINT -> {
                            // Unlike the request scheme, these hosts go through dispatchIntent.
                            // They therefore honor back stacks and deferred launch.
                            internalRequestIntent.newIntent(
                                context,
                                uri.toString(),
                                returnUrl
                            )
                        }
                        DeepLinkHost.UPLOAD_PIGMENT_REVIEW -> {
                            // Only the exact value event picks the event variant. A missing type
                            // becomes an empty string and opens the regular upload screen.
                            val upLoadType = uri.getQueryParameter("type") ?: ""
                            if (upLoadType == "event") {
                                createEventPigmentReviewWriteIntent.createIntent(context)
                            } else {
                                createPigmentReviewWriteIntent.createIntent(context)
                            }
                        }
                        DeepLinkHost.EVENT_PIGMENT_REVIEW -> {
                            createEventPigmentReviewIntent.createIntent(context)
                        }
                        DeepLinkHost.MAKEUP_GIVEAWAY -> {
                            createMakeupGiveawayIntent.createViewIntent(context, uri)
                        }
                        DeepLinkHost.SETTLE -> {
                            // The screen receives one query-style string. For example,
                            // cartIndexList=1,2 in the link is passed on as cartIndexList=1,2.
                            settleIntent.newIntent(
                                context,
                                "cartIndexList="+"${uri.getQueryParameter("cartIndexList")}"
                            )
                        }
                        DeepLinkHost.SPECIAL_OFFER_CREW -> {
                            specialOfferCrewIntent.newIntent(context, uri.getQueryParameter("crewName"))
                        }
                        DeepLinkHost.VALRAZO_MAKEUP_MAIN -> {
                            // Treated as a main-tab root so the home sub-tab opens without
                            // REORDER_TO_FRONT.
                            tabEnumRootHost = true
                            buildMakeupIntent(context)
                        }
                        DeepLinkHost.VALRAZO_POPUP_STORE_MAIN -> {
                            // The remote config flag decides the target. When the feature is
                            // disabled, the link opens the home tab instead.
                            if (RemoteConfigManager.getQuameBexTab().quameBexEnable) {
                                buildQuameBexIntent(context)
                            } else {
                                buildHomeIntent(context)
                            }
                        }
                        DeepLinkHost.VALRAZO_POPUP_STORE_WEB -> {
                            // Forwards each booth query value as read and also passes the whole
                            // link string as the last argument.
                            quameBexWebIntent.createIntent(
                                context,
                                uri.getQueryParameter("url"),
                                uri.getQueryParameter("query_params"),
                                uri.getQueryParameter("booth_title"),
                                uri.getQueryParameter("booth_id"),
                                uri.getQueryParameter("popup_store_id"),
                                uri.getBooleanQueryParameter("has_close_button", false),
                                uri.toString()
                            )
                        }
                        DeepLinkHost.VALRAZO_POPUP_STORE_PREVIEW -> {
                            // animation_type defaults to -1 when absent or unreadable, and missing
                            // ids or image URLs become empty strings.
                            createQuameBexPreviewIntent.createIntent(
                                context,
                                uri.getQueryParameter("popup_store_id") ?: "",
                                uri.getQueryParameter("splash_image_url") ?: "",
                                uri.getIntQueryParameter("animation_type", -1)
                            )
                        }
                        DeepLinkHost.MY_INFO_EDIT -> {
                            val modifyIntent = createModifyUserInformationActivityIntent.createIntent(context)
                            // The MY tab is stacked beneath the edit screen.
                            backStackList.add(mainIntent.newIntentForTabs(context, MainTab.MY))
                            modifyIntent
                        }
                        DeepLinkHost.PRODUCT_COMPARE -> {
                            createProductCompareIntent.createFromUri(
                                context,
                                uri
                            )
                        }
                        DeepLinkHost.CONCEPT_PLANNING -> {
                            // url 파라미터는 "url=" 뒤의 나머지 전체를 사용
                            val url = uri.toString().split(Regex("(?<=[?&])url=")).drop(1).joinToString("url=") { it }
                            createConceptPlanningWebActivityIntent.newIntent(
                                context,
                                url,
                                uri.getQueryParameter("share_message"),
                                uri.getQueryParameter("share_url")
                            )
                        }
                        DeepLinkHost.MY_NEWS -> {
                            // The MY tab is stacked beneath the news screen.
                            val myNewsIntent = createMyNewsIntent.createIntent(context)
                            backStackList.add(mainIntent.newIntentForTabs(context, MainTab.MY))
                            myNewsIntent
                        }
                        DeepLinkHost.DEAL_EVENT -> {
                            tabEnumRootHost = true
                            // Deal events count as roots, and the id defaults to 0.
                            val eventId: Int = uri.getIntQueryParameter("id", 0)
                            createDealEventIntent.createIntent(context, eventId)
                        }
                        DeepLinkHost.DEAL_EVENT_PREVIEW -> {
                            tabEnumRootHost = true
                            val eventId: Int = uri.getIntQueryParameter("id", 0)
                            // Same screen as DEAL_EVENT, with true as the extra argument for
                            // preview mode.
                            createDealEventIntent.createIntent(context, eventId, true)
                        }
                        DeepLinkHost.SAMPLE_GOODS_REVIEW -> {
                            tabEnumRootHost = true
                            val productId: Int = uri.getIntQueryParameter("id", 0)
                            createSampleGoodsReviewWriteIntent.createIntent(context, productId)
                        }
                        DeepLinkHost.CATEGORY_EXPLORE -> {
                            // The category defaults to 0 and purchasable defaults to false. The
                            // attribute id and the benefit filter stay null when absent.
                            val categoryId = uri.getIntQueryParameter("category_id", 0)
                            val productAttrId = uri.getIntegerQueryParameter("product_attribute_id")
                            val isPurchasable = uri.getBooleanQueryParameter("purchasable", false)
                            val benefitFilter = uri.getQueryParameter("benefit_filter")
                            createCategoryExploreIntent.newIntent(context, categoryId, productAttrId, isPurchasable, benefitFilter)
                        }

                        else -> {
                            // An unknown host produces no intent, so the home or entrance fallback
                            // below runs.
                            AppLogger.debug("Unknown Host")
                            null
                        }
                    }
                    // 화면 진입 처리
                    return intent?.let {
                        // Parameter names cross over here: dispatchIntent's needClearTop receives
                        // tabEnumRootHost, and its clearTask receives this function's
                        // needClearTop.
                        dispatchIntent(
                            context = context,
                            intent = it,
                            backStackIntents = backStackList,
                            directStart = directStart,
                            needClearTop = tabEnumRootHost,
                            clearTask = needClearTop,
                            isEventPage = eventBackStackPage
                        )
                    } ?: run {
                        // URI to Host를 못 찾는 경우, Home으로 분기
                        startHomeOrEntrance(
                            context = context
                        )
                        // Returns true because a screen was started, even though the link itself
                        // was not honored.
                        return true
                    }
                }

                else -> {
                    // Any other scheme shows an error toast, opens nothing and returns false.
                    Toast.makeText(
                        context,
                        context.getString(R.string.error_message_deeplink_invalid),
                        Toast.LENGTH_LONG
                    ).show()
                    AppLogger.debug("scheme is not valrazo, valrazo.link")
                    return false
                }
            }
        } catch (e: IllegalStateException) {
            // Any of these three exceptions from building or starting an intent lands the user on
            // home or entrance, after which the function returns true.
            AppLogger.error(e)
            startHomeOrEntrance(context)
        } catch (e: IllegalArgumentException) {
            // This handler also catches NumberFormatException, for example from a non-numeric
            // similar-ingredient id.
            AppLogger.error(e)
            startHomeOrEntrance(context)
        } catch (e: UninitializedPropertyAccessException) {
            // the host's screen is not in the app (its intent factory was never set): home or the entrance instead
            AppLogger.error(e)
            startHomeOrEntrance(context)
        }
        // Only reachable after one of the catch blocks, since every branch of the when returns on
        // its own.
        return true
    }

    /**
     * 외부 진입 딥링크
     */
    fun handleDeepLink(context: Context, uri: Uri, directStart: Boolean = false, useEventBackStack: Boolean = false): Boolean {
        // Web links are rewritten to the app form first, so both analytics parsing and routing see
        // the same Uri. Routing always uses the DEEPLINK channel with no return URL and no
        // clear-top.
        AppLogger.info("Handle DeepLink uri = $uri")
        val valrazoLinkUri = toValrazoLinkUri(uri)
        // An analytics event is sent only when the parser recognizes the rewritten link.
        val mLogType: LogEvent.LogEventType? = uriEventParser.toLogType(valrazoLinkUri)
        if (mLogType != null) {
            val bundle: Bundle = uriEventParser.toBundle(valrazoLinkUri)
            bundle.putString("ui_name", "deeplink")
            try {
                val valueDecode = URLDecoder.decode(uri.toString(), "UTF-8")
                // The logged value is the decoded original link, not the rewritten one. At 100
                // characters or more it is cut to its first 99, so a 150-character link logs 99
                // characters and a 99-character link logs whole.
                if (valueDecode.length >= 100) {
                    val sub = valueDecode.substring(0, 99)
                    bundle.putString("value", sub)
                } else {
                    bundle.putString("value", valueDecode)
                }
            } catch (e: Exception) {
                // If decoding fails, for example on a malformed % escape, the raw link string is
                // logged without truncation.
                bundle.putString("value", uri.toString())
            }
            EventTracker.logTypedEvent(context, mLogType, bundle)
        }
        return handleUri(context, LinkChannel.DEEPLINK, valrazoLinkUri, directStart, null, false, useEventBackStack)
    }

    /**
     * targetTab is the shopping sub-tab index taken from the link, with 0 when absent.
     */
    fun buildShoppingTabIntent(context: Context, targetTab: Int): Intent {
        return mainIntent.newIntent(context, MainTab.SHOPPING.position, targetTab, false)
    }

    fun createHomeIntent(context: Context, directStart: Boolean = false): Intent {
        // Serves as the default bottom of deferred back stacks and as the signed-in target of
        // startHomeOrEntrance.
        return buildHomeIntent(context, directStart)
    }

    fun buildHomeIntent(context: Context, directStart: Boolean = false): Intent {
        // Builds the main screen on the HOME tab with no sub-tab.
        return mainIntent.newIntentForTabs(context, MainTab.HOME, null, null, false)
    }

    fun buildMakeupIntent(context: Context): Intent {
        // Builds the main screen on the HOME tab with the MAKEUP sub-tab.
        return mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.MAKEUP)
    }

    fun buildQuameBexIntent(context: Context): Intent {
        // Builds the main screen on the HOME tab with the POPUP_STORE sub-tab.
        return mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.POPUP_STORE)
    }

    fun isValrazoUri(uri: Uri?): Boolean {
        return if (uri == null) {
            false
        } else {
            val scheme = uri.scheme
            val host = uri.host
            // Needs both a supported scheme (valrazo, valrazo.link or request) and a host known to
            // DeepLinkHost. A null Uri is never accepted.
            isSupportedScheme(scheme) && DeepLinkHost.isSupported(host)
        }
    }

    /*
    웹 링크를 앱에서 사용하는 딥링크 uri로 변경
     */
    fun toValrazoLinkUri(uri: Uri): Uri {
        return if (isValrazoWebUri(uri)) {
            val builder = Uri.EMPTY.buildUpon()
            builder.scheme("valrazo.link")
            var pathSegments: List<String> = uri.pathSegments
            // A leading app segment is optional and is skipped, so /app/products/abc and
            // /products/abc map to the same link.
            if (pathSegments.firstOrNull() == "app") {
                pathSegments = uri.pathSegments.drop(1)
            }
            val host = pathSegments.firstOrNull()
            // With no path segments at all, the result has no host and routes to the fallback
            // screen.
            if (host != null) {
                builder.authority(host)
            }
            // The path is reset first, then each remaining segment is appended in order as its own
            // encoded segment.
            builder.path("")
            pathSegments.drop(1).forEach { builder.appendPath(it) }
            builder.build()
        } else {
            uri
        }
    }

    /**
     * 외부 진입 카카오 처리
     */
    fun handleKakaoUri(context: Context, uri: Uri, directStart: Boolean): Boolean {
        AppLogger.info("Handle kakao uri = $uri")
        // The real target is carried in the link query parameter. When it is missing or empty,
        // nothing is routed and false is returned; otherwise handleDeepLink's result is returned.
        val linkStr = uri.getQueryParameter("link")
        var result = false
        if (!linkStr.isNullOrEmpty()) {
            val linkUri = Uri.parse(linkStr)
            result = handleDeepLink(context, linkUri, directStart)
        }
        return result
    }

    /**
     * 푸시를 통한 진입 처리
     */
    fun handlePushIntent(
        context: Context,
        intent: Intent?,
        directStart: Boolean,
        user: User?
    ): Boolean {
        // Returns false early when there is neither a push_link extra nor a braze_push flag. Only
        // links that pass isValrazoUri are routed after logging.
        AppLogger.info("Handle push Intent extra = ${intent?.extras}, data = ${intent?.data}")
        val isBrazePush = intent?.extras?.getBoolean("braze_push", false) ?: false
        // 푸시 링크는 push_link 키로 전달됨
        val pushLink = intent?.extras?.getString("push_link")
        if (pushLink.isNullOrEmpty() && !isBrazePush) {
            return false
        }

        val channel = LinkChannel.PUSH
        val taskId = intent?.getStringExtra("push_task_id")
        val pushUri = pushLink?.let { Uri.parse(it) }
        // The logged host is the link's host. A flagged push with no host logs app_open instead,
        // and other pushes log an empty string.
        val pushHost = pushUri?.host ?: if (isBrazePush) "app_open" else ""

        // A flagged push logs its whole link string, while other pushes log only the query part.
        val pushQuery = if (isBrazePush) pushLink ?: "" else pushUri?.query ?: ""

        /**
         * Push Click logging
         * data_1 : push_task_id
         * data_2 : push 링크의 host
         * data_3 : push 링크의 query (Braze 푸시는 push 링크 전체)
         */
        val eventBundle = EventParams().apply {
            addParam("data_1", taskId)
            addParam("data_2", pushHost)
            addParam("data_3", pushQuery)
        }
        // The push click is reported under the channel name PUSH before any routing happens.
        SimilarColorProductAdapter.getInstance(context)
            .sendEvent(channel.name, eventBundle)

        // Notification-open analytics are sent even when the link will not be routed.
        sendNotificationOpenEvent(context, intent, pushUri, isBrazePush)

        // isValrazoUri returns false for null, so pushUri is non-null inside this branch.
        if (isValrazoUri(pushUri)) {
            return handleUri(
                context = context,
                channel = channel,
                uri = pushUri!!,
                directStart = directStart,
                returnUrl = null,
                needClearTop = false,
                useEventBackStack = false
            )
        }
        // Reached when the link is missing or unsupported. The push has been logged, but no screen
        // is opened.
        return false
    }

    /**
     * 인텐트로 진입한 링크 처리 (카카오, 딥링크, 푸시)
     */
    fun handleIntentLink(context: Context, intent: Intent?, user: User?): Boolean {
        AppLogger.info("Intent Link to page extra = ${intent?.extras}, data = ${intent?.data}")
        val intentUri = intent?.data
        // With no user, directStart becomes true, which forces dispatchIntent to store the screens
        // as pendingIntent instead of starting them.
        val directStart = user == null
        // An intent without data is treated as a push and goes to handlePushIntent; one with data
        // is checked by scheme.
        return if (intentUri != null) {
            val scheme = intentUri.scheme
            // The comparison scheme is read from resources, so it matches whatever
            // R.string.kakao_scheme holds.
            if (scheme == context.getString(R.string.kakao_scheme)) {
                handleKakaoUri(context, intentUri, directStart)
            } else if (scheme == "valrazo.link" || isValrazoWebUri(intentUri)) {
                handleDeepLink(context, intentUri, directStart)
            } else {
                false
            }
        } else handlePushIntent(context, intent, directStart, user)
    }

    /*
    앱 링크는 앱 안에서 이동하고, 지원하지 않는 scheme의 링크는 외부 앱으로 연다
     */
    fun openInternalLink(
        context: Context,
        uri: Uri,
        updateLaunchIntent: ((Boolean) -> Unit)? = null,
        useEventBackStack: Boolean = false
    ) {
        // Routes in-app when scheme and host are both known, hands any non-app scheme to an
        // external app, and drops app-scheme links with an unknown host. The callback reports
        // which of the first two happened.
        AppLogger.info("internalLinkAndActionView: uri = $uri")
        if (isValrazoUri(uri)) {
            updateLaunchIntent?.invoke(true)
            startInternalLink(context, uri, useEventBackStack = useEventBackStack)
        } else if (!isSupportedScheme(uri.scheme)) {
            updateLaunchIntent?.invoke(false)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Assigning flags replaces any existing flags with SINGLE_TOP alone.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When no app can handle the link, it is only logged; the callback has already
                // reported false.
                AppLogger.debug("is not supported link :$uri")
            }
        } else {
            // A supported scheme with an unknown host opens nothing and does not invoke the
            // callback.
            AppLogger.debug("is not supported link : $uri")
        }
    }

    fun isSupportedScheme(s: String?): Boolean {
        // Accepts valrazo, request and valrazo.link.
        return isValrazoScheme(s) || isValrazoLinkScheme(s)
    }

    fun isValrazoLinkScheme(s: String?): Boolean {
        return "valrazo.link" == s
    }

    fun isValrazoScheme(s: String?): Boolean {
        // request counts as an app scheme here, so request links with a known host pass
        // isValrazoUri and openInternalLink.
        return "valrazo" == s || "request" == s
    }

    fun isValrazoWebUri(uri: Uri): Boolean {
        // The authority must equal one of the two listed hosts exactly, so a port or another
        // subdomain fails. The scheme must be http or https.
        return listOf("brand.example", "brand-app.example").contains(uri.authority) &&
                listOf("http", "https").contains(uri.scheme)
    }

    fun startInternalLink(
        context: Context,
        link: Uri,
        returnUrl: String? = null,
        needClearTop: Boolean = false,
        useEventBackStack: Boolean = false
    ) {
        // Always uses the INTERNAL channel with directStart false, so a running app starts the
        // screen immediately. handleUri's result is discarded.
        handleUri(context, LinkChannel.INTERNAL, link, false, returnUrl, needClearTop, useEventBackStack)
    }

    // internal link
    fun startInternalLinkString(
        context: Context,
        link: String,
        useEventBackStack: Boolean = false
    ) {
        // Same as startInternalLink, but parses a string first and never passes a return URL or
        // clear-top.
        handleUri(context, LinkChannel.INTERNAL, Uri.parse(link), false, null, false, useEventBackStack)
    }

    /*
    앱 링크는 앱 안에서 이동하고, 그 외의 링크는 외부 앱으로 연다
     */
    fun openLink(
        context: Context,
        uri: Uri,
        updateLaunchIntent: ((Boolean) -> Unit)? = null,
        useEventBackStack: Boolean = false
    ) {
        AppLogger.info("linkAndActionView: uri = $uri")
        // Needs a known host and a supported scheme. Unlike openInternalLink, every other link,
        // including an app-scheme link with an unknown host, is handed to ACTION_VIEW.
        if (DeepLinkHost.isSupported(uri.host) && (isSupportedScheme(uri.scheme) || isValrazoLinkScheme(uri.scheme))) {
            updateLaunchIntent?.invoke(true)
            startInternalLink(context, uri, useEventBackStack = useEventBackStack)
        } else {
            updateLaunchIntent?.invoke(false)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLogger.debug("is not supported link :$uri")
            }
        }
    }

    fun clearPendingIntent() {
        // Drops any stored launch without sending it.
        pendingIntent = null
    }

    fun sendNotificationOpenEvent(
        context: Context,
        intent: Intent?,
        uri: Uri?,
        isBrazePush: Boolean
    ) {
        AppLogger.info("send event notification open uri = $uri, isBrazePush = $isBrazePush")
        // The promotion id comes from the message_api_id extra and may be null.
        val promotionId =
            intent?.getStringExtra("message_api_id")
        // The typed analytics event is sent only for flagged pushes that carry a link the parser
        // recognizes.
        if (isBrazePush && uri != null) {
            val mLogType: LogEvent.LogEventType? = uriEventParser.toLogType(uri)
            if (mLogType != null) {
                val bundle: Bundle = uriEventParser.toBundle(uri)
                bundle.putString("promotion_id", promotionId)
                bundle.putString("ui_name", "notification")
                EventTracker.logTypedEvent(context, mLogType, bundle)
            }
        }
        // The notification-open event is always logged, with item_id null when there is no
        // promotion id.
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.VALRAZO_NOTIFICATION_OPEN,
            bundleOf("item_id" to promotionId)
        )
    }

    fun sendPendingIntent(context: Context) {
        pendingIntent?.run {
            // Sends the stored stack, which FLAG_ONE_SHOT allows once. Clearing it afterwards
            // means a second call falls back to home or entrance.
            send()
            clearPendingIntent()
        } ?: run {
            // With nothing stored, the user is sent to home or entrance with directStart set.
            startHomeOrEntrance(context, true)
        }
    }

    fun startHomeOrEntrance(context: Context, directStart: Boolean = false) {
        // A user id of 0 is treated as not signed in and gets the entrance screen; any other id
        // gets home.
        val intent = if (getUserUseCase.execute().id != 0) {
            createHomeIntent(context, directStart)
        } else {
            createEntranceIntent.createIntent(context)
        }
        context.startActivity(intent)
    }

    fun logUriEvent(context: Context, uri: Uri) {
        // Uses the same data_2 and data_3 keys as push logging but has no task id, and it is
        // reported under the DEEPLINK channel name.
        val eventBundle = EventParams().apply {
            addParam("data_2", uri.host)
            addParam("data_3", uri.query)
        }
        SimilarColorProductAdapter.getInstance(context)
            .sendEvent("DEEPLINK", eventBundle)
    }

    companion object
}
