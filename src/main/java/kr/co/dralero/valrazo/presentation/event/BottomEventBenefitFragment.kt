/*
 * Runs the benefit tab as a fragment. onCreate reads the launch arguments, registers the result
 * launchers, builds the WebView and wires location handling, then starts eleven coroutines that
 * collect view-model effect flows. Each effect is routed to a handler here, and most handlers only
 * turn it into a typed analytics log, a Braze tab view, a sub-tab switch on tabsViewModel, or an
 * activity start. Three requests from the page arrive as mainViewModel side effects: share, app
 * alarm setting and location. For each, the page's callback id is kept in a field and later
 * answered by evaluating valrazoCallbacks[id].success(...) or .fail() in the WebView. Back presses
 * go to the WebView history first.
 */
package kr.co.dralero.valrazo.presentation.event

import ad.event.dto.EventStatus
import alarm.AppAlarmChecker
import android.Manifest
import app.intent.ContextOnlyIntentFactoryN
import app.intent.SearchRepository
import app.intent.ShareDetailIntentFactory
import app.intent.TabIntentFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import benefit.BenefitTabs.BenefitTab
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.common.extension.getSerializableExtraCompat
import kr.co.dralero.valrazo.presentation.common.view.BenefitTabScreen
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.event.viewmodel.AnalyticsViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitCouponViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitMainViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventPointViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitEventViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitFreeTrialViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.ShowCartAction
import kr.co.dralero.valrazo.presentation.home.viewmodel.ShowMenuAction
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logTypedEvent
import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.promotion.viewmodel.PromotionViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import logging.AppLogger
import navigation.CreateCouponApplicableGoodsIntent
import navigation.CreateReviewWriteIntent
import share.ShareOSMessage
import tab.TabScreenListener
import qi.Action
import uievent.PopupStoreShareData
import web.UiMarker
import qi.WebViewEvent
import websettings.DefaultWebViewSettingPolicy

/**
 * Implements BenefitTabScreen and TabScreenListener, so the host tells this fragment about tab
 * selection and reselection and reads its screen name from getScreenName. The home and top-bar
 * view models are obtained with activityViewModels and so are shared with the host activity. The
 * others use viewModels and are scoped to this fragment instance.
 */
@AndroidEntryPoint
class BottomEventBenefitFragment : Hilt_BottomEventBenefitFragment(), BenefitTabScreen, TabScreenListener {

    /**
     * Returned by getScreenName and attached to every LogEventView analytics intent below; nothing
     * in this class reassigns it.
     */
    private var screen: String = "benefit"

    /**
     * Activity-scoped, so the cart and menu actions it emits belong to the host, not to this
     * fragment.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    internal val topBarViewModel: HomeActionBarViewModel by activityViewModels()
    /**
     * Sub-tab switches requested by any effect handler go through this view model as
     * SelectEventBenefitTab intents, and reselection asks it to scroll to the top.
     */
    internal val tabsViewModel: EventBenefitTabsViewModel by viewModels()
    private val benefitViewModel: EventBenefitViewModel by viewModels()
    /**
     * Its eventChannel is collected with ViewEffectCollector in onCreate. It also receives,
     * through dispatchIntent, event statuses returned from detail screens opened from the total
     * tab and alarm-enabled results.
     */
    private val eventViewModel: EventViewModelContract by viewModels()
    private val freeTrialViewModel: EventBenefitFreeTrialViewModel by viewModels()
    private val mainViewModel: EventBenefitMainViewModel by viewModels()
    private val pointViewModel: EventPointViewModel by viewModels()
    private val promotionViewModel: PromotionViewModel by viewModels()
    private val eventListViewModel: EventBenefitEventViewModel by viewModels()
    private val analyticsViewModel: AnalyticsViewModel by viewModels()
    private val couponViewModel: EventBenefitCouponViewModel by viewModels()
    /**
     * Lazy because requireActivity() throws until the fragment is attached. The first read happens
     * in onCreate, when both clients are passed to startLocationUpdates.
     */
    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireActivity())
    }
    private val settingsClient: SettingsClient by lazy {
        LocationServices.getSettingsClient(requireActivity())
    }

    /**
     * Assigned once per fragment instance in setupWebView during onCreate, so it survives view
     * recreation. The back callback and every web callback read it.
     */
    internal lateinit var webView: ValraZoWebView
    /**
     * Both location permissions together, launched on the Android S path
     * (onFineLocationTargetRequired) so the user can choose to grant only coarse location.
     */
    private val locationPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Read from the nested argument bundle. applyInitialTab uses it only when categoryId is also
     * set.
     */
    internal var tabId: Int? = null
    private var categoryId: Int? = null
    private var failedCallbackId: String? = null
    /**
     * Set by each web Location request. A newer request overwrites it, so only the latest page
     * callback is answered. While it is null, notifyLocation sends nothing to the page.
     */
    private var locationCallbackId: String? = null
    /**
     * Set by the web AppAlarm request and read by notifyAppAlarmResult. The native RequestAppAlarm
     * path never touches it.
     */
    private var appAlarmCallbackId: String? = null
    /**
     * The last share request. Its callbackId is what notifyShareResult answers when the share
     * sheet returns; a later share replaces it.
     */
    private var shareMessage: PopupStoreShareData? = null

    /**
     * Registered at construction, while the remaining launchers are registered in onCreate. Both
     * happen before the fragment starts, which registerForActivityResult requires. The share
     * result does not look at its result code.
     */
    private val activityResultLauncherForShare: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onShareResult(result)
        }

    /**
     * Replaced by a newly built dialog every time one of the two alarm dialog functions runs.
     */
    private var alarmDialog: DialogBuilder2? = null
    private var permissionDialog: DialogBuilder2? = null
    /**
     * The text permissionDialog was built with; showLocationPermissionDialog compares against it.
     */
    private var permissionDialogMessage: String? = null
    /**
     * These launchers are assigned in initActivityResultLauncher during onCreate. Launching one
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var activityResultLauncherForFineLocation: ActivityResultLauncher<String>
    private lateinit var activityResultLauncherForHighAccuracy: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var activityResultLauncherForExternalLocation: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncherForFineLocationTarget31: ActivityResultLauncher<Array<String>>
    /**
     * Web-request alarm launcher: its return re-reads the alarm state and answers the page's
     * callback. The next field is the native twin, which only notifies eventViewModel.
     */
    private lateinit var activityResultLauncherForAppAlarmSetting: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncherForEventBenefitAppAlarmSetting: ActivityResultLauncher<Intent>
    /**
     * The four event-detail launchers start the same kind of intent. They differ only in which
     * handler, and so which view model, receives the returned status.
     */
    private lateinit var activityResultLauncherForEventFromTotalFreeTrial: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncherForEventFromTotalEvent: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncherForEventFromFreeTrial: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncherForEventFromEvent: ActivityResultLauncher<Intent>

    /**
     * Enabled from construction. With WebView history it goes back one page. Otherwise it hands
     * the press on to the next handler or the activity default.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                // Removing itself first matters: with this callback still registered and enabled,
                // the re-dispatched press would come straight back here and recurse.
                remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Builds the intent for the main screen's home tab, used after an invalid deep link.
     */
    @Inject
    lateinit var mainIntent: TabIntentFactory

    @Inject
    lateinit var appAlarmChecker: AppAlarmChecker

    @Inject
    lateinit var shareOSMessage: ShareOSMessage

    @Inject
    lateinit var locationProvider: LocationHelper

    @Inject
    lateinit var linkManager: DeepLinkRouter

    @Inject
    lateinit var createCouponApplicableGoodsIntent: CreateCouponApplicableGoodsIntent

    @Inject
    lateinit var eventContentIntent: ShareDetailIntentFactory

    /**
     * Used here only through createIntent(context, id), for both PromotionViewModel's
     * OpenDealEvent and the total tab's GoToPromotion.
     */
    @Inject
    lateinit var dealEventIntent: SearchRepository

    /**
     * Opens the point list screen when the point page sends CloseEffect.
     */
    @Inject
    lateinit var createPointListIntent: ContextOnlyIntentFactoryN

    @Inject
    lateinit var myBraze: BrazeEventTracker

    @Inject
    lateinit var createReviewWriteIntent: CreateReviewWriteIntent

    /**
     * Builds a bundle that always has ui_name and adds each optional field only when it is
     * non-null, so absent values are left out rather than logged. For example, uiName event_item,
     * tabName T, id 7 and index 2 give ui_name, tab_name, item_id and index, with no
     * event_name_hint, filter_type or status_option keys. It uses requireContext(), so it throws
     * if called while the fragment is detached.
     */
    fun logUiEvent(
        uiName: String,
        eventName: LogEvent.LogEventType,
        eventNameHint: String? = null,
        tabName: String? = null,
        id: Int? = null,
        index: Int? = null,
        filterType: String? = null,
        statusOption: String? = null
    ) {
        val payload = bundleOf("ui_name" to uiName)
        tabName?.let { payload.putString("tab_name", it) }
        id?.let { payload.putInt("item_id", it) }
        index?.let { payload.putInt("index", it) }
        eventNameHint?.let { payload.putString("event_name_hint", it) }
        filterType?.let { payload.putString("filter_type", it) }
        statusOption?.let { payload.putString("status_option", it) }
        logTypedEvent(requireContext(), eventName, payload)
    }

    /**
     * Same bundle as logUiEvent without filter_type and status_option. This file uses it mainly
     * for impressions and logUiEvent mainly for clicks; the total tab's ClickFreeTrial is an
     * exception.
     */
    fun logBenefitEvent(
        uiName: String,
        eventName: LogEvent.LogEventType,
        eventNameHint: String? = null,
        tabName: String? = null,
        id: Int? = null,
        index: Int? = null
    ) {
        val payload = bundleOf("ui_name" to uiName)
        tabName?.let { payload.putString("tab_name", it) }
        id?.let { payload.putInt("item_id", it) }
        index?.let { payload.putInt("index", it) }
        eventNameHint?.let { payload.putString("event_name_hint", it) }
        logTypedEvent(requireContext(), eventName, payload)
    }

    /**
     * Handles benefitViewModel effects; any other ViewEvent type is ignored. Both review cases log
     * a fixed tab name rather than one taken from the event.
     */
    private fun handleViewEvent(viewEvent: EventBenefitViewModel.ViewEvent) {
        when (viewEvent) {
            is EventBenefitViewModel.ViewEvent.Click -> {
                logUiEvent(viewEvent.uiName, LogEvent.LogEventType.UI_CLICK)
            }

            EventBenefitViewModel.ViewEvent.OpenReviewWrite -> {
                // The review writing screen is started with the context and two null arguments,
                // and the begin event is logged after the start.
                startActivity(createReviewWriteIntent.create(requireContext(), null, null))
                logUiEvent(
                    "review_write_btn",
                    LogEvent.LogEventType.REVIEW_WRITE_BEGIN,
                    tabName = "무료체험"
                )
            }

            EventBenefitViewModel.ViewEvent.ReviewWriteImpression -> {
                logBenefitEvent(
                    "review_write_btn",
                    LogEvent.LogEventType.REVIEW_WRITE_BEGIN_IMPRESSION,
                    tabName = "무료체험"
                )
            }

            else -> Unit
        }
    }

    /**
     * Main view model effects. Links open through DeepLinkRouter as internal link strings, and
     * benefit item impressions and clicks log tab name and id but no index. TrackBrazeTab records
     * a Braze tab view.
     */
    private fun handleMainViewEvent(viewEvent: EventBenefitMainViewModel.ViewEvent) {
        when (viewEvent) {
            is EventBenefitMainViewModel.ViewEvent.OpenLink -> {
                linkManager.startInternalLinkString(requireContext(), viewEvent.link)
            }

            is EventBenefitMainViewModel.ViewEvent.BenefitItemImpression -> {
                logBenefitEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id
                )
            }

            is EventBenefitMainViewModel.ViewEvent.BenefitItemClick -> {
                logUiEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_CLICK,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id
                )
            }

            is EventBenefitMainViewModel.ViewEvent.TrackBrazeTab -> {
                openBrazeTab(viewEvent.tabName)
            }

            else -> Unit
        }
    }

    /**
     * Handles UiMarker side effects from mainViewModel, whose sendEffect is the sink handed to the
     * WebView in setupWebView. Before starting its flow, each branch stores whatever the later
     * answer to the page needs.
     */
    private fun handleShareState(screenState: UiMarker) {
        when (screenState) {
            is UiMarker.ShareState -> {
                shareMessage = screenState.value
                shareMessageToOs()
            }

            is UiMarker.AppAlarm -> {
                // Binds the checker to the web variants: the dialog that reports a cancel as fail,
                // evaluateAppAlarmCallback for the result, and the launcher whose return re-reads
                // the alarm state. The native path rebinds the same checker, so the latest caller
                // decides where results go.
                requestAppAlarmSetting(
                    showAppAlarmSettingDialogParam = ::showAppAlarmSettingDialogWithCallback,
                    appAlarmSettingCallbackToWebParam = ::evaluateAppAlarmCallback,
                    activityResultLauncherParam = activityResultLauncherForAppAlarmSetting
                )
                // The id is stored before check(), so any result reported from check() already has
                // the page's id to answer.
                appAlarmCallbackId = screenState.value
                appAlarmChecker.check()
            }

            is UiMarker.Location -> {
                // Stored before requesting, so notifyLocation, reached later through whichever
                // LocationHelper callback fires, answers this request.
                locationCallbackId = screenState.callbackId
                requestLocationUpdates()
            }

            is UiMarker.Fail -> {
                val callbackId = screenState.callbackId
                failedCallbackId = callbackId
                // Answers the page at once. For example, id x gives
                // javascript:valrazoCallbacks['x'].fail(). With a null id nothing is sent.
                if (callbackId != null) {
                    webView.evaluateJavascript(
                        "javascript:valrazoCallbacks['" + callbackId + "'].fail()",
                        null
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Event list sub-tab effects. Opening a detail uses the launcher whose result goes back to
     * eventListViewModel. Clicks send both an analytics LogEventView intent and a typed EVENT_VIEW
     * log, and category and status clicks log the chosen filter or status option.
     */
    private fun handleEventListViewEvent(viewEvent: EventBenefitEventViewModel.ViewEffect) {
        when (viewEvent) {
            is EventBenefitEventViewModel.ViewEffect.GoToEventContent -> {
                launchEventFromEvent(viewEvent.eventId)
            }

            is EventBenefitEventViewModel.ViewEffect.ImpressionEvent -> {
                logBenefitEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventBenefitEventViewModel.ViewEffect.ClickEvent -> {
                logUiEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_VIEW,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
                analyticsViewModel.onIntent(
                    AnalyticsViewModel.UserIntent.LogEventView(viewEvent.id, getScreenName() ?: "")
                )
            }

            is EventBenefitEventViewModel.ViewEffect.ClickCategory -> {
                logUiEvent(
                    "event_category_option",
                    LogEvent.LogEventType.UI_CLICK,
                    filterType = viewEvent.filterType
                )
            }

            is EventBenefitEventViewModel.ViewEffect.ClickStatusOption -> {
                logUiEvent(
                    "event_status_option",
                    LogEvent.LogEventType.UI_CLICK,
                    statusOption = viewEvent.statusOption
                )
            }

            is EventBenefitEventViewModel.ViewEffect.ImpressionEventBraze -> {
                openBrazeTab(viewEvent.tabName)
            }

            is EventBenefitEventViewModel.ViewEffect.RedirectToTab -> {
                // Every sub-tab's RedirectToTab ends here as the same Redirect intent on
                // benefitViewModel, carrying tab name, id and index unchanged.
                benefitViewModel.onIntent(
                    EventBenefitViewModel.UserIntent.Redirect(viewEvent.tabName, viewEvent.id, viewEvent.index)
                )
            }

            is EventBenefitEventViewModel.ViewEffect.InvalidDeepLink -> {
                // After the toast, the user is sent to the main screen's home tab; startActivity
                // does not finish the current activity.
                Toast.makeText(requireContext(), R.string.invalid_deeplink_message, Toast.LENGTH_SHORT).show()
                startActivity(buildHomeIntent(requireContext()))
            }

            else -> Unit
        }
    }

    /**
     * Free trial sub-tab effects, laid out like the event list handler. Details open through the
     * launcher whose result goes to freeTrialViewModel, and category and status clicks log under
     * free_trial_* ui names.
     */
    private fun handleFreeTrialViewEvent(viewEvent: EventBenefitFreeTrialViewModel.ViewEffect) {
        when (viewEvent) {
            is EventBenefitFreeTrialViewModel.ViewEffect.GoToEventContent -> {
                launchEventFromFreeTrial(viewEvent.eventId)
            }

            is EventBenefitFreeTrialViewModel.ViewEffect.ImpressionFreeTrial -> {
                logBenefitEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventBenefitFreeTrialViewModel.ViewEffect.ClickFreeTrial -> {
                analyticsViewModel.onIntent(
                    AnalyticsViewModel.UserIntent.LogEventView(viewEvent.id, getScreenName() ?: "")
                )
                logUiEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_VIEW,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventBenefitFreeTrialViewModel.ViewEffect.ClickCategory -> {
                logUiEvent(
                    "free_trial_category_option",
                    LogEvent.LogEventType.UI_CLICK,
                    filterType = viewEvent.filterType
                )
            }

            is EventBenefitFreeTrialViewModel.ViewEffect.ClickStatusOption -> {
                logUiEvent(
                    "free_trial_status_option",
                    LogEvent.LogEventType.UI_CLICK,
                    statusOption = viewEvent.statusOption
                )
            }

            is EventBenefitFreeTrialViewModel.ViewEffect.ImpressionFreeTrialBraze -> {
                openBrazeTab(viewEvent.tabName)
            }

            is EventBenefitFreeTrialViewModel.ViewEffect.RedirectToTab -> {
                benefitViewModel.onIntent(
                    EventBenefitViewModel.UserIntent.Redirect(viewEvent.tabName, viewEvent.id, viewEvent.index)
                )
            }

            is EventBenefitFreeTrialViewModel.ViewEffect.InvalidDeepLink -> {
                Toast.makeText(requireContext(), R.string.invalid_deeplink_message, Toast.LENGTH_SHORT).show()
                startActivity(buildHomeIntent(requireContext()))
            }

            else -> Unit
        }
    }

    /**
     * Point sub-tab effects. CloseEffect opens the point list screen, while BackEffect only logs a
     * click on point_btn. Deep links open as internal links.
     */
    private fun handlePointViewEvent(viewEvent: EventPointViewModel.UiEffect) {
        when (viewEvent) {
            is EventPointViewModel.UiEffect.CloseEffect -> {
                startActivity(createPointListIntent.createIntent(requireContext()))
            }

            is EventPointViewModel.UiEffect.OpenDeepLink -> {
                linkManager.startInternalLinkString(requireContext(), viewEvent.deepLink)
            }

            is EventPointViewModel.UiEffect.ImpressionPoint -> {
                logBenefitEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventPointViewModel.UiEffect.ClickPoint -> {
                logUiEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_CLICK,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventPointViewModel.UiEffect.BackEffect -> {
                logUiEvent("point_btn", LogEvent.LogEventType.UI_CLICK)
            }

            is EventPointViewModel.UiEffect.ImpressionPointBraze -> {
                openBrazeTab(viewEvent.tabName)
            }

            is EventPointViewModel.UiEffect.RedirectToTab -> {
                benefitViewModel.onIntent(
                    EventBenefitViewModel.UserIntent.Redirect(viewEvent.tabName, viewEvent.id, viewEvent.index)
                )
            }

            else -> Unit
        }
    }

    /**
     * Shopping promotion effects. A deal event opens by id, and impressions and views log
     * shopping_event_item with tab, id and index. Views also carry event_name_hint
     * shopping_promotion_view.
     */
    private fun handlePromotionViewEvent(viewEvent: PromotionViewModel.ViewEvent) {
        when (viewEvent) {
            is PromotionViewModel.ViewEvent.OpenDealEvent -> {
                startActivity(dealEventIntent.createIntent(requireContext(), viewEvent.dealEventId))
            }

            is PromotionViewModel.ViewEvent.ShoppingEventItemImpression -> {
                logBenefitEvent(
                    "shopping_event_item",
                    LogEvent.LogEventType.SHOPPING_EVENT_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is PromotionViewModel.ViewEvent.ShoppingEventItemView -> {
                logUiEvent(
                    "shopping_event_item",
                    LogEvent.LogEventType.SHOPPING_EVENT_VIEW,
                    eventNameHint = "shopping_promotion_view",
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is PromotionViewModel.ViewEvent.TrackBrazeTab -> {
                openBrazeTab(viewEvent.tabName)
            }

            is PromotionViewModel.ViewEvent.RedirectToTab -> {
                benefitViewModel.onIntent(
                    EventBenefitViewModel.UserIntent.Redirect(viewEvent.tabName, viewEvent.id, viewEvent.index)
                )
            }

            else -> Unit
        }
    }

    fun onEventAction(viewEvent: EventViewModelContract.EventAction) {
        // From the total sub-tab's sections: a section's "more" sends its click, then GoToSearch (free trial), GoToMyPage
        // (MoveToPointTab), GoToCouponTab, GoToCart (promotion) or GoToHome (event); the alarm button RequestAppAlarm.
        when (viewEvent) {
            is EventViewModelContract.EventAction.OpenDeepLink -> {
                linkManager.startInternalLinkString(requireContext(), viewEvent.deepLink)
            }

            is EventViewModelContract.EventAction.GoToEventContentFromFreeTrial -> {
                launchEventFromTotalFreeTrial(viewEvent.eventId)
            }

            is EventViewModelContract.EventAction.GoToEventContentFromEvent -> {
                launchEventFromTotalEvent(viewEvent.eventId)
            }

            is EventViewModelContract.EventAction.GoToPromotion -> {
                startActivity(dealEventIntent.createIntent(requireContext(), viewEvent.promotionId))
            }

            is EventViewModelContract.EventAction.GoToSearch -> {
                tabsViewModel.processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.SelectEventBenefitTab(BenefitTab.FREE_TRIAL.id))
            }

            is EventViewModelContract.EventAction.MoveToPointTab -> {
                tabsViewModel.processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.SelectEventBenefitTab(BenefitTab.POINT.id))
            }

            is EventViewModelContract.EventAction.GoToCouponTab -> {
                // The coupon type is sent to mainViewModel before the tab switch.
                // enableCouponDownload true gives DOWNLOAD_COUPON, false gives RETENTION_COUPON.
                mainViewModel.sendEffect(
                    EventBenefitMainViewModel.UserIntent.SelectCouponType(
                        if (viewEvent.enableCouponDownload) {
                            EventBenefitMainViewModel.CouponType.DOWNLOAD_COUPON
                        } else {
                            EventBenefitMainViewModel.CouponType.RETENTION_COUPON
                        }
                    )
                )
                tabsViewModel.processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.SelectEventBenefitTab(BenefitTab.COUPON.id))
            }

            is EventViewModelContract.EventAction.GoToCart -> {
                tabsViewModel.processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.SelectEventBenefitTab(BenefitTab.PROMOTION.id))
            }

            is EventViewModelContract.EventAction.GoToHome -> {
                tabsViewModel.processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.SelectEventBenefitTab(BenefitTab.EVENT.id))
            }

            is EventViewModelContract.EventAction.RedirectToTab -> {
                benefitViewModel.onIntent(
                    EventBenefitViewModel.UserIntent.Redirect(viewEvent.tabName, viewEvent.id, viewEvent.index)
                )
            }

            is EventViewModelContract.EventAction.RequestAppAlarm -> {
                // Native variant: the plain dialog, handleAppAlarmResult, and the launcher that
                // only notifies eventViewModel. No page callback id is involved.
                requestAppAlarmSetting(
                    showAppAlarmSettingDialogParam = ::showAppAlarmSettingDialog,
                    appAlarmSettingCallbackToWebParam = ::handleAppAlarmResult,
                    activityResultLauncherParam = activityResultLauncherForEventBenefitAppAlarmSetting
                )
                appAlarmChecker.check()
            }

            is EventViewModelContract.EventAction.ImpressionRecommendBenefit -> {
                // Recommendation, point, discount, event and free trial items in the total tab log
                // the same ui names and event types as their own sub-tabs, so both places report
                // alike.
                logBenefitEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ClickRecommendBenefit -> {
                logUiEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_CLICK,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ImpressionPoint -> {
                logBenefitEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ClickPoint -> {
                logUiEvent(
                    "benefit_item",
                    LogEvent.LogEventType.UI_CLICK,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ImpressionDiscount -> {
                logBenefitEvent(
                    "shopping_event_item",
                    LogEvent.LogEventType.SHOPPING_EVENT_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ClickDiscount -> {
                logUiEvent(
                    "shopping_event_item",
                    LogEvent.LogEventType.SHOPPING_EVENT_VIEW,
                    eventNameHint = "shopping_promotion_view",
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ImpressionEvent -> {
                logBenefitEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ClickEvent -> {
                analyticsViewModel.onIntent(
                    AnalyticsViewModel.UserIntent.LogEventView(viewEvent.id, getScreenName() ?: "")
                )
                logUiEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_VIEW,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ImpressionFreeTrial -> {
                logBenefitEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_IMPRESSION,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ClickFreeTrial -> {
                analyticsViewModel.onIntent(
                    AnalyticsViewModel.UserIntent.LogEventView(viewEvent.id, getScreenName() ?: "")
                )
                logBenefitEvent(
                    "event_item",
                    LogEvent.LogEventType.EVENT_VIEW,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.RecommendationSectionImpression -> {
                // Section impressions log only a ui_name, with no tab, id or index.
                logBenefitEvent("benefit_recommendation", LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventViewModelContract.EventAction.FreeTrialSectionImpression -> {
                logBenefitEvent("benefit_free_trial", LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventViewModelContract.EventAction.PointSectionImpression -> {
                logBenefitEvent("benefit_point", LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventViewModelContract.EventAction.CouponSectionImpression -> {
                logBenefitEvent("benefit_coupon", LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventViewModelContract.EventAction.PromotionSectionImpression -> {
                logBenefitEvent("benefit_promotion", LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventViewModelContract.EventAction.EventSectionImpression -> {
                logBenefitEvent("benefit_event", LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventViewModelContract.EventAction.AlertSectionImpression -> {
                logBenefitEvent("benefit_alert", LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventViewModelContract.EventAction.ClickCouponDownload -> {
                logUiEvent(
                    "coupon_item_download_btn",
                    LogEvent.LogEventType.UI_CLICK,
                    tabName = viewEvent.tabName,
                    id = viewEvent.id,
                    index = viewEvent.index
                )
            }

            is EventViewModelContract.EventAction.ClickDismiss -> {
                // Each of these clicks logs one fixed ui_name and nothing else. The ui_name is
                // what identifies the button in the logs; for example ClickRetry logs
                // benefit_free_trial_more_btn.
                logUiEvent("get_notification_btn", LogEvent.LogEventType.UI_CLICK)
            }

            is EventViewModelContract.EventAction.ClickRetry -> {
                logUiEvent("benefit_free_trial_more_btn", LogEvent.LogEventType.UI_CLICK)
            }

            is EventViewModelContract.EventAction.ClickShare -> {
                logUiEvent("benefit_point_more_btn", LogEvent.LogEventType.UI_CLICK)
            }

            is EventViewModelContract.EventAction.ClickCouponTab -> {
                logUiEvent("benefit_coupon_more_btn", LogEvent.LogEventType.UI_CLICK)
            }

            is EventViewModelContract.EventAction.ClickPromotion -> {
                logUiEvent("benefit_promotion_more_btn", LogEvent.LogEventType.UI_CLICK)
            }

            is EventViewModelContract.EventAction.ClickClose -> {
                logUiEvent("benefit_event_more_btn", LogEvent.LogEventType.UI_CLICK)
            }

            is EventViewModelContract.EventAction.ImpressionTotalBraze -> {
                openBrazeTab(viewEvent.tabName)
            }

            is EventViewModelContract.EventAction.SnackBar -> {
                // Snackbars are shown through the tabs view model, which receives message, icon
                // and key unchanged.
                tabsViewModel.processIntent(
                    EventBenefitTabsViewModel.EventBenefitTabsIntent.ShowSnackBar(viewEvent.message, viewEvent.icon, viewEvent.key)
                )
            }

            else -> Unit
        }
    }

    /**
     * Coupon banner effects. Deep links open as internal links, banner impressions and clicks log
     * tab name and id but no index, and ImpressionCouponBraze records a Braze tab view.
     */
    fun onEventEffect(viewEvent: EventBenefitCouponViewModel.EventEffect) {
        when (viewEvent) {
            is EventBenefitCouponViewModel.EventEffect.OpenDeepLink -> {
                linkManager.startInternalLinkString(requireContext(), viewEvent.deepLink)
            }

            is EventBenefitCouponViewModel.EventEffect.ImpressionCoupon -> {
                logBenefitEvent("coupon_banner", LogEvent.LogEventType.UI_IMPRESSION, tabName = viewEvent.tabName, id = viewEvent.id)
            }

            is EventBenefitCouponViewModel.EventEffect.ClickCoupon -> {
                logUiEvent("coupon_banner", LogEvent.LogEventType.UI_CLICK, tabName = viewEvent.tabName, id = viewEvent.id)
            }

            is EventBenefitCouponViewModel.EventEffect.ImpressionCouponBraze -> {
                openBrazeTab(viewEvent.tabName)
            }
        }
    }

    /**
     * Tab exposure logs use the ui name chosen by the tabs view model; both review banner events
     * use a fixed name.
     */
    fun onTrackingEffect(viewEvent: EventBenefitTabsViewModel.TrackingEffect) {
        when (viewEvent) {
            is EventBenefitTabsViewModel.TrackingEffect.ExposeBenefitTab -> {
                logBenefitEvent(viewEvent.uiName, LogEvent.LogEventType.UI_IMPRESSION)
            }

            is EventBenefitTabsViewModel.TrackingEffect.ClickReviewBanner -> {
                logUiEvent("free_trial_review_banner", LogEvent.LogEventType.UI_CLICK)
            }

            is EventBenefitTabsViewModel.TrackingEffect.ImpressionReviewBanner -> {
                logBenefitEvent("free_trial_review_banner", LogEvent.LogEventType.UI_IMPRESSION)
            }
        }
    }

    private fun handleHomeViewEvent(viewEvent: Action) {
        // Returns early while detached, because the cart flow is collected for the fragment's
        // whole lifetime and requireContext() below would throw. Any other Action is ignored.
        if (context == null) return
        when (viewEvent) {
            is ShowCartAction -> homeViewModel.showCart(requireContext())
            is ShowMenuAction -> homeViewModel.showMenu(requireContext())
            else -> Unit
        }
    }

    /**
     * Shared by every sub-tab's Braze effect; only the tab name varies.
     */
    fun openBrazeTab(tabName: String) {
        myBraze.trackBenefitView(requireContext(), tabName)
    }

    /**
     * Rebinds the shared AppAlarmChecker's dialog hook, result hook and settings launcher. Both
     * the web request and the native RequestAppAlarm path call this right before check(), so the
     * dialog, result route and launcher always match the flow that asked.
     */
    fun requestAppAlarmSetting(
        showAppAlarmSettingDialogParam: () -> Unit,
        appAlarmSettingCallbackToWebParam: (Boolean) -> Unit,
        activityResultLauncherParam: ActivityResultLauncher<Intent>
    ) {
        appAlarmChecker.setOnShowSettingDialog(showAppAlarmSettingDialogParam)
        appAlarmChecker.setOnResult(appAlarmSettingCallbackToWebParam)
        appAlarmChecker.setSettingLauncher(activityResultLauncherParam)
    }

    /**
     * Native variant: cancelling does nothing, and only the dialog's appearance is logged, not the
     * confirm. The confirm button opens the app alarm settings through the checker.
     */
    private fun showAppAlarmSettingDialog() {
        alarmDialog = AlertDialogBuilder(requireActivity())
            .setTitle(getString(R.string.alarm_setting_management))
            .setMessage(getString(R.string.app_alarm_setting_description))
            .setPositiveButton(
                getString(R.string.app_alarm_setting)
            ) { dialog, _, _ ->
                appAlarmChecker.openAppAlarmSetting()
                dialog.dismiss()
            }
            .setNegativeButton(
                getString(R.string.dialog_negative)
            ) { _, _, _ -> }
        alarmDialog?.show()

        logPushSettingPopupShow()
    }

    // Variant used for web requests: the result is reported back to the web callback.
    private fun showAppAlarmSettingDialogWithCallback() {
        alarmDialog = AlertDialogBuilder(requireActivity())
            .setTitle(getString(R.string.alarm_setting_management))
            .setMessage(getString(R.string.app_alarm_setting_description))
            .setPositiveButton(
                getString(R.string.app_alarm_setting)
            ) { dialog, _, _ ->
                appAlarmChecker.openAppAlarmSetting()
                dialog.dismiss()
                // Only this web variant logs the confirm click.
                logPushSettingPopupConfirm()
            }
            .setNegativeButton(
                getString(R.string.dialog_negative)
            ) { dialog, _, _ ->
                evaluateAppAlarmCallback(false)
                // Cancelling answers the page's callback with fail before the dialog closes.
                dialog.dismiss()
            }
        alarmDialog?.show()

        logPushSettingPopupShow()
    }

    private fun logPushSettingPopupConfirm() {
        logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to "push_setting_popup_confirm_btn")
        )
    }

    private fun logPushSettingPopupShow() {
        logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_SHOW,
            bundleOf("ui_name" to "push_setting_popup")
        )
    }

    private fun showLocationPermissionDialog(message: String) {
        // The dialog is reused while the message stays the same. A different message rebuilds
        // the dialog.
        if (permissionDialog == null || permissionDialogMessage != message) {
            permissionDialogMessage = message
            permissionDialog = AlertDialogBuilder(requireActivity())
                .setMessage(message)
                .setPositiveButton(
                    getString(R.string.valrazo_yes)
                ) { dialog, _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Opens this app's details page in system settings. Its return goes to
                    // onFineLocationResult, which re-checks the permissions instead of reading the
                    // result code.
                    intent.data = Uri.parse("package:" + context?.packageName)
                    activityResultLauncherForExternalLocation.launch(intent)
                    dialog.dismiss()
                }
                .setNegativeButton(
                    getString(R.string.valrazo_no)
                ) { _, _, _ -> }
        }

        permissionDialog?.show()
    }

    /**
     * Never null here, because screen is a non-null String.
     */
    override fun getScreenName(): String? = screen

    override fun onTabReselected() {
        tabsViewModel.processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.ScrollTopIntent)
    }

    /**
     * The host's position is forwarded as the tab id, so host positions and BenefitTab ids are
     * treated as the same numbers.
     */
    override fun onTabSelected(position: Int) {
        tabsViewModel.processIntent(EventBenefitTabsViewModel.EventBenefitTabsIntent.SelectEventBenefitTab(position))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops it when the
        // fragment is destroyed. onDetach also removes it while it is still enabled.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * The order matters. readArguments must come before applyInitialTab, launchers are registered
     * before anything can launch, and setupWebView must come before setupWebViewProgress, which
     * sets a listener on webView. The collectors run in the fragment's lifecycleScope, so they
     * live until the fragment is destroyed, across view recreations.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
        applyInitialTab()
        initActivityResultLauncher()
        setupWebView()
        setupWebViewProgress()
        // Only wires LocationHelper. Actual location requests start later, from a web Location
        // request or a permission result.
        startLocationUpdates(fusedLocationProviderClient, settingsClient)

        lifecycleScope.launch {
            benefitViewModel.events.collect { handleViewEvent(it) }
        }
        lifecycleScope.launch {
            eventViewModel.eventChannel.collect(ViewEffectCollector(this@BottomEventBenefitFragment))
        }
        lifecycleScope.launch {
            freeTrialViewModel.effectFlow.collect { handleFreeTrialViewEvent(it) }
        }
        lifecycleScope.launch {
            pointViewModel.effects.collect { handlePointViewEvent(it) }
        }
        lifecycleScope.launch {
            mainViewModel.viewEvent.collect { handleMainViewEvent(it) }
        }
        lifecycleScope.launch {
            mainViewModel.sideEffects.collect { handleShareState(it) }
        }
        lifecycleScope.launch {
            promotionViewModel.effects.collect { handlePromotionViewEvent(it) }
        }
        lifecycleScope.launch {
            eventListViewModel.eventEffects.collect { handleEventListViewEvent(it) }
        }
        lifecycleScope.launch {
            homeViewModel.cartCountFlow.collect { handleHomeViewEvent(it) }
        }
        lifecycleScope.launch {
            couponViewModel.tabEventFlow.collect(BannerEffectCollector(this@BottomEventBenefitFragment))
        }
        lifecycleScope.launch {
            tabsViewModel.events.collect(ViewStateCollector(this@BottomEventBenefitFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // A new ComposeView is returned each time the view is created; its content comes from
        // EventBenefitContentInitializer, given the view and this fragment.
        val content = EventBenefitContentInitializer(this, this@BottomEventBenefitFragment)
        setContent { content.invoke() }
    }

    override fun onDetach() {
        super.onDetach()
        if (backPressedCallback.isEnabled) backPressedCallback.remove()
    }

    private fun readArguments() {
        // Bundle.getInt returns 0 for a missing key. When the nested bundle exists, both ids are
        // therefore non-null, 0 if absent. When it is missing, both stay null and applyInitialTab
        // returns at once.
        arguments?.getBundle("ARG_EVENT_BENEFIT_BUNDLE")?.let {
            tabId = it.getInt("tabId")
            categoryId = it.getInt("categoryId")
        }
    }

    /**
     * Only FREE_TRIAL and EVENT take a category; any other tab id, including null, is ignored.
     */
    fun applyInitialTab() {
        val selectedCategoryId = categoryId ?: return
        when (tabId) {
            // Both tabs store the link's category id; the page selects it when its categories load.
            BenefitTab.FREE_TRIAL.id -> freeTrialViewModel.setSelectedIndex(selectedCategoryId)
            BenefitTab.EVENT.id -> eventListViewModel.setSelectedCategory(selectedCategoryId)
            else -> Unit
        }
    }

    /**
     * Registers the ten launchers assigned in onCreate, each forwarding to one result handler
     * further down.
     */
    private fun initActivityResultLauncher() {
        activityResultLauncherForEventFromTotalFreeTrial =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onFreeTrialStatusResult(result)
            }

        activityResultLauncherForEventFromTotalEvent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onEventStatusResult(result)
            }

        activityResultLauncherForEventFromFreeTrial =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onEventTabStatusResult(result)
            }

        activityResultLauncherForEventFromEvent =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onEventListStatusResult(result)
            }

        activityResultLauncherForAppAlarmSetting =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onAppAlarmReturn(result)
            }

        activityResultLauncherForEventBenefitAppAlarmSetting =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onEventBenefitAppAlarmReturn(result)
            }

        // Receives the return from the app-details settings screen opened by the location
        // permission dialog.
        activityResultLauncherForExternalLocation =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onFineLocationResult(result)
            }

        activityResultLauncherForFineLocation =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                onLocationPermissionResult(isGranted)
            }

        // Receives the outcome of the location-settings resolution launched from
        // requestLocationSettings.
        activityResultLauncherForHighAccuracy =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                onWebLocationResult(result)
            }

        // Used on the Android S path; its handler ignores results on older versions.
        activityResultLauncherForFineLocationTarget31 =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                onLocationPermissionsResult(permissions)
            }
    }

    private fun setupWebView() {
        // Created with the context and sized to fill its parent. initialize receives the
        // activity's result registry, mainViewModel::sendEffect as the event sink, this fragment's
        // lifecycle and the default settings policy. The four flags are set after initialize.
        webView = ValraZoWebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            clipToOutline = true
            initialize(
                requireActivity().activityResultRegistry,
                mainViewModel::sendEffect,
                this@BottomEventBenefitFragment.lifecycle,
                DefaultWebViewSettingPolicy()
            )
            linkToExternal = false
            sendCloseButtonEvent = false
            sendDeepLinkEvent = false
            appendQueryParamTempSessionIdWhenSessionIdEmpty = true
            setOverrideUrlLoadingListener(object : ValraZoWebView.OverrideUrlLoadingListener {
                override fun shouldOverrideUrl(url: String): Boolean {
                    return false
                }

                override fun onUnknownHost(url: String) = Unit

                // Only a fallback URL containing /coupon/applicable-goods is taken over here, and
                // its id query parameter opens the native applicable-goods screen. For example, a
                // fallback ending in ?id=123 opens it with couponId 123. A matching URL without id
                // still returns true and opens nothing.
                override fun shouldOverrideFallback(fallbackUrl: String): Boolean {
                    if (fallbackUrl.contains("/coupon/applicable-goods")) {
                        Uri.parse(fallbackUrl).getQueryParameter("id")
                            ?.let {
                                openCouponApplicableGoods(it)
                            }
                        return true
                    }
                    return false
                }
            })
        }
    }

    private fun setupWebViewProgress() {
        // Any progress other than 100 sends BooleanEvent(false), and exactly 100 sends Done. For
        // example, 40 gives BooleanEvent(false) and 100 gives Done.
        webView.onProgressChangeListener = { progress ->
            if (progress != 100) mainViewModel.sendEffect(WebViewEvent.BooleanEvent(false)) else mainViewModel.sendEffect(
                WebViewEvent.Done
            )
        }
    }

    private fun evaluateAppAlarmCallback(isSuccess: Boolean) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
        // WebView is only touched from the UI thread.
        requireActivity().runOnUiThread {
            notifyAppAlarmResult(isSuccess)
        }
    }

    private fun notifyAppAlarmResult(success: Boolean) {
        appAlarmCallbackId?.let {
            // Builds the callback call for the id the page supplied. For example, id "abc" and
            // success give "javascript:valrazoCallbacks['abc'].success()", and failure gives
            // "...['abc'].fail()". Nothing runs while appAlarmCallbackId is null.
            val isSuccess = if (success) "']" + ".success()" else "']" + ".fail()"
            webView.evaluateJavascript(
                "javascript:valrazoCallbacks['" + it + isSuccess,
                null
            )
        }
    }

    /**
     * Only a success reaches eventViewModel; a false result is dropped without any feedback.
     */
    private fun handleAppAlarmResult(isSuccess: Boolean) {
        if (isSuccess) {
            eventViewModel.dispatchIntent(EventViewModelContract.Effect.AppAlarmEnabled)
        }
    }

    private fun shareMessageToOs() {
        // Does nothing when no share request is stored. The OS share intent carries the message's
        // title and link and is launched so its return can be observed.
        val msg = shareMessage ?: return
        val intent = shareOSMessage.createIntent(msg.title(), msg.link())
        activityResultLauncherForShare.launch(intent)
    }

    /**
     * The result code and data are not read, so returning from the share sheet always answers the
     * page with success.
     */
    private fun onShareResult(result: ActivityResult) {
        evaluateShareCallback(true)
    }

    private fun evaluateShareCallback(isSuccess: Boolean) {
        requireActivity().runOnUiThread {
            notifyShareResult(isSuccess)
        }
    }

    /**
     * Same callback format as notifyAppAlarmResult, keyed by the id inside the stored share
     * message. Nothing is sent when the message or its id is null.
     */
    private fun notifyShareResult(success: Boolean) {
        shareMessage?.callbackId()?.let {
            val isSuccess = if (success) "']" + ".success()" else "']" + ".fail()"
            webView.evaluateJavascript(
                "javascript:valrazoCallbacks['" + it + isSuccess,
                null
            )
        }
    }

    private fun openCouponApplicableGoods(couponId: String) {
        startActivity(createCouponApplicableGoodsIntent.createIntent(requireContext(), couponId))
    }

    fun buildHomeIntent(context: Context): Intent =
        mainIntent.newIntentForTabs(context, MainTab.HOME, HomeSubTab.HOME)

    /**
     * The four launch functions build the same detail intent and differ only in launcher. This
     * one's result goes to eventListViewModel.
     */
    fun launchEventFromEvent(eventId: Int) {
        activityResultLauncherForEventFromEvent.launch(
            eventContentIntent.createShareDetailIntent(requireContext(), eventId, null, null, null, false)
        )
    }

    /**
     * Result goes to freeTrialViewModel through onEventTabStatusResult.
     */
    fun launchEventFromFreeTrial(eventId: Int) {
        activityResultLauncherForEventFromFreeTrial.launch(
            eventContentIntent.createShareDetailIntent(requireContext(), eventId, null, null, null, false)
        )
    }

    /**
     * Result goes to eventViewModel as ChangeEventStatus through onEventStatusResult.
     */
    fun launchEventFromTotalEvent(eventId: Int) {
        activityResultLauncherForEventFromTotalEvent.launch(
            eventContentIntent.createShareDetailIntent(requireContext(), eventId, null, null, null, false)
        )
    }

    /**
     * Result goes to eventViewModel as ChangeFreeTrialEventStatus through onFreeTrialStatusResult.
     */
    fun launchEventFromTotalFreeTrial(eventId: Int) {
        activityResultLauncherForEventFromTotalFreeTrial.launch(
            eventContentIntent.createShareDetailIntent(requireContext(), eventId, null, null, null, false)
        )
    }

    /**
     * Accepts only RESULT_OK with both extras: eventStatus deserialized as EventStatus, and
     * valrazoEventId other than -1. -1 means missing, both from getIntExtra's default and from the
     * elvis when data is null. For example, id 42 with a status dispatches
     * ChangeFreeTrialEventStatus(42, status), while a cancelled result changes nothing.
     */
    private fun onFreeTrialStatusResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val status = result.data?.getSerializableExtraCompat("eventStatus", EventStatus::class.java)
            val id = result.data?.getIntExtra("valrazoEventId", -1) ?: -1

            // Against null, the identity comparison !== behaves like !=.
            if (status !== null && id != -1) {
                eventViewModel.dispatchIntent(
                    EventViewModelContract.Effect.ChangeFreeTrialEventStatus(id, status)
                )
            }
        }
    }

    /**
     * Same checks as onFreeTrialStatusResult, but a valid result is sent to eventViewModel as
     * ChangeEventStatus.
     */
    private fun onEventStatusResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val status = result.data?.getSerializableExtraCompat("eventStatus", EventStatus::class.java)
            val id = result.data?.getIntExtra("valrazoEventId", -1) ?: -1

            if (status !== null && id != -1) {
                eventViewModel.dispatchIntent(
                    EventViewModelContract.Effect.ChangeEventStatus(id, status)
                )
            }
        }
    }

    /**
     * Same checks. A valid result updates freeTrialViewModel through processIntent.
     */
    private fun onEventTabStatusResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val status = result.data?.getSerializableExtraCompat("eventStatus", EventStatus::class.java)
            val id = result.data?.getIntExtra("valrazoEventId", -1) ?: -1

            if (status !== null && id != -1) {
                freeTrialViewModel.processIntent(
                    EventBenefitFreeTrialViewModel.ViewIntent.ChangeEventStatus(id, status)
                )
            }
        }
    }

    /**
     * Same checks. A valid result updates eventListViewModel through processIntent.
     */
    private fun onEventListStatusResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val status = result.data?.getSerializableExtraCompat("eventStatus", EventStatus::class.java)
            val id = result.data?.getIntExtra("valrazoEventId", -1) ?: -1

            if (status !== null && id != -1) {
                eventListViewModel.processIntent(
                    EventBenefitEventViewModel.ViewIntent.ChangeEventStatus(id, status)
                )
            }
        }
    }

    private fun onAppAlarmReturn(result: ActivityResult) {
        // The result code is not used. The current alarm state read from the checker decides
        // whether the page's callback gets success or fail.
        evaluateAppAlarmCallback(appAlarmChecker.isAlarmEnabled())
    }

    private fun onEventBenefitAppAlarmReturn(result: ActivityResult) {
        // Native counterpart: only an enabled alarm is reported, to eventViewModel; nothing is
        // sent when it is off.
        if (appAlarmChecker.isAlarmEnabled()) {
            eventViewModel.dispatchIntent(EventViewModelContract.Effect.AppAlarmEnabled)
        }
    }

    /**
     * Coming back from app settings, either fine or coarse permission is enough to retry the
     * request. With neither granted, nothing further happens here.
     */
    private fun onFineLocationResult(result: ActivityResult) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Sends BooleanEvent(false), the same value the progress listener sends before loading
            // completes, and then retries.
            mainViewModel.sendEffect(WebViewEvent.BooleanEvent(false))
            requestLocationUpdates()
        }
    }

    /**
     * Single-permission path: a grant retries, while a denial shows the settings dialog with the
     * general location text.
     */
    private fun onLocationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            mainViewModel.sendEffect(WebViewEvent.BooleanEvent(false))
            requestLocationUpdates()
        } else {
            showLocationPermissionDialog(
                getString(R.string.location_permission_setting_description)
            )
        }
    }

    private fun onWebLocationResult(result: ActivityResult) {
        // Accepting the settings resolution stops updates through LocationHelper. Any other result
        // code does nothing here.
        if (result.resultCode == Activity.RESULT_OK) {
            mainViewModel.sendEffect(WebViewEvent.BooleanEvent(false))
            stopLocationUpdates()
        }
    }

    private fun onLocationPermissionsResult(permissions: Map<String, Boolean>) {
        // Fine is checked before coarse, but both lead to the same retry, so granting only coarse
        // is enough. Below Android S (API 31) the result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
                mainViewModel.sendEffect(WebViewEvent.BooleanEvent(false))
                requestLocationUpdates()
            } else if (permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
                mainViewModel.sendEffect(WebViewEvent.BooleanEvent(false))
                requestLocationUpdates()
            } else {
                showLocationPermissionDialog(
                    getString(R.string.location_permission_setting_description)
                )
            }
        }
    }

    /**
     * Answers the stored location callback, on the UI thread via handleLocationResult. For
     * example, id L, latitude 37.5, longitude 127.0 and success give roughly
     * javascript:valrazoCallbacks['L'].success('{"lat":37.5,"lon":127.0}'). A failure gives
     * ['L'].fail() with no JSON.
     */
    private fun notifyLocation(
        latitude: Double?,
        longitude: Double?,
        isSuccess: Boolean
    ) {
        val resolvedLocationCallbackId = locationCallbackId
        if (resolvedLocationCallbackId != null) {
            val json = JsonObject().apply {
                addProperty("lat", latitude)
                addProperty("lon", longitude)
            }
            val locationJson = Gson().toJson(json)

            val callbackSuffix = when (isSuccess) {
                true -> "']" + ".success('" + locationJson + "')"
                false -> "']" + ".fail()"
            }

            webView.evaluateJavascript(
                "javascript:valrazoCallbacks['" +
                    resolvedLocationCallbackId +
                    callbackSuffix,
                null
            )
        }

        // Sent whether or not a callback id was stored.
        mainViewModel.sendEffect(WebViewEvent.Done)
    }

    /**
     * Asks LocationHelper to check device location settings, with every callback returning early
     * once the activity is finishing. Success stops updates. A resolvable failure sends Done and
     * launches the resolution, whose result goes to onWebLocationResult. Any other failure, or a
     * failed launch, answers the page with fail.
     */
    private fun requestLocationSettings() {
        locationProvider.checkLocationSettings(
            object : LocationHelper.SettingsCallback {
                override fun onSuccess() {
                    if (!requireActivity().isFinishing) {
                        stopLocationUpdates()
                    }
                }

                override fun onFailure(exception: Exception) {
                    if (!requireActivity().isFinishing) {
                        if (exception is ResolvableApiException) {
                            try {
                                val intentSender = exception.resolution.intentSender
                                val request = IntentSenderRequest.Builder(intentSender).build()
                                mainViewModel.sendEffect(WebViewEvent.Done)
                                activityResultLauncherForHighAccuracy.launch(request)
                            } catch (error: IntentSender.SendIntentException) {
                                // The SendIntentException is logged and then reported to the page
                                // as a failure.
                                AppLogger.log(error)
                                handleLocationResult(null, null, false)
                            }
                        } else {
                            handleLocationResult(null, null, false)
                        }
                    }
                }
            }
        )
    }

    private fun stopLocationUpdates() {
        locationProvider.stopLocationUpdates()
    }

    /**
     * Starts nothing itself: it hands both Google Play clients to LocationHelper and installs the
     * result listener. The fusedLocationProviderClient parameter shadows the lazy field of the
     * same name, and both are the object passed from onCreate.
     */
    private fun startLocationUpdates(
        fusedLocationProviderClient: FusedLocationProviderClient,
        settingsClient: SettingsClient
    ) {
        locationProvider.setFusedClient(fusedLocationProviderClient)
        locationProvider.setSettingsClient(settingsClient)
        locationProvider.setResultListener(object : LocationHelper.LocationResultListener {
            override fun onResult() {
                if (!requireActivity().isFinishing) {
                    // The result carries no location: the last known one is used, or failure without one.
                    fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                        handleLocationResult(location?.latitude, location?.longitude, location != null)
                    }
                }
            }
        })
    }

    /**
     * Entry point for every location attempt, whether from a web request or a permission result.
     * LocationHelper decides which callback below fires: unavailable answers fail, and a missing
     * permission asks for fine location alone or for both permissions on the Android S path.
     * onLocationStart moves on to the settings check.
     */
    fun requestLocationUpdates() {
        locationProvider.start(object : LocationHelper.StartCallback {
            override fun onUnavailable() {
                if (!requireActivity().isFinishing) {
                    handleLocationResult(null, null, false)
                }
            }

            override fun onFineLocationRequired() {
                // Done is sent before the system permission prompt; the prompt's outcome comes
                // back through onLocationPermissionResult.
                mainViewModel.sendEffect(WebViewEvent.Done)
                activityResultLauncherForFineLocation.launch(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }

            override fun onFineLocationTargetRequired() {
                // The answer comes back through onLocationPermissionsResult, which acts only on
                // Android S and above.
                mainViewModel.sendEffect(WebViewEvent.Done)
                activityResultLauncherForFineLocationTarget31.launch(
                    locationPermissions
                )
            }

            override fun onLocationStart() {
                if (!requireActivity().isFinishing) {
                    requestLocationSettings()
                }
            }

            override fun onHighAccuracyLocation(location: Location?) {
                if (!requireActivity().isFinishing) {
                    // A null high-accuracy location does not answer the page. It sends Done and
                    // shows the settings dialog with the high-accuracy text instead.
                    if (location == null) {
                        mainViewModel.sendEffect(WebViewEvent.Done)
                        showLocationPermissionDialog(
                            getString(R.string.location_permission_high_accuracy_setting_description)
                        )
                    } else {
                        handleLocationResult(
                            location.latitude,
                            location.longitude,
                            true
                        )
                    }
                }
            }

            override fun onLocationReceived(location: Location?) {
                if (!requireActivity().isFinishing) {
                    // A null location here goes back through the settings check rather than
                    // failing at once.
                    if (location == null) {
                        requestLocationSettings()
                    } else {
                        handleLocationResult(
                            location.latitude,
                            location.longitude,
                            true
                        )
                    }
                }
            }
        })
    }

    /**
     * Every location outcome goes through here, so notifyLocation runs on the UI thread whatever
     * thread LocationHelper or the Task listener calls back on.
     */
    private fun handleLocationResult(
        latitude: Double?,
        longitude: Double?,
        isSuccess: Boolean
    ) {
        requireActivity().runOnUiThread {
            notifyLocation(latitude, longitude, isSuccess)
        }
    }

    companion object
}
