/*
 * Hosts a deal-event web page in a WebView with a Compose overlay, and answers the page's
 * JavaScript requests for location, notification settings and sharing by calling
 * valrazoCallbacks['id'].success() or .fail() in the page. DealEventViewModel supplies the URL
 * state and a stream of UiMarker events. handleEvent stores the callback id each event carries and
 * starts the matching native flow: location through LocationHelper, the alarm check through
 * AppAlarmChecker, or the share sheet. Permission, location-settings and alarm-settings results
 * come back through activity-result launchers registered in onViewCreated, and the end of each
 * flow evaluates the stored id in the WebView. Back presses walk the WebView history before
 * leaving the screen.
 */
package kr.co.dralero.valrazo.presentation.dealevent.view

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
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import alarm.AppAlarmChecker
import com.appsflyer.share.LinkGenerator
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentShoppingTabDealEventBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.dealevent.viewmodel.DealEventViewModel
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.CommonDialog
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseEvent
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.FirstPurchaseViewModel
import kr.co.dralero.valrazo.presentation.firstpurchasedeal.WelcomeDealSessionChecker
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.valrazo.designsystem.component.bottomBar.BottomBarHeight
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import logger.AppLogger
import kr.co.dralero.valrazo.R
import share.FragmentComponentBase
import share.SubscribingEditorAdapter
import uievent.PopupStoreShareData
import uievent.UiEvent
import uievent.UiMarker

@AndroidEntryPoint
class ShoppingTabDealEventFragment : Hilt_ShoppingTabDealEventFragment() {
    /**
     * Assigned in onCreateView and read by every view method; as a lateinit, touching it before
     * the view is inflated throws.
     */
    private lateinit var binding: FragmentShoppingTabDealEventBinding
    /**
     * Cached together with messageDialogText so showLocationDialog rebuilds the dialog only when
     * the requested message changes.
     */
    private var messageDialog: CommonDialog? = null
    private var messageDialogText: String? = null
    /**
     * Built on the first showAppAlarmDialog call and reused for every later one.
     */
    private var appAlarmDialog: CommonDialog? = null
    
    /**
     * Set by UiEvent.SuccessCallback and answered by evaluateLocationCallback; a newer event
     * overwrites it, so only the latest location request gets an answer.
     */
    private var successCallbackId: String? = null
    private var failCallbackId: String? = null
    /**
     * Set by UiEvent.PendingCallback and answered by evaluateCallback after the alarm check, the
     * alarm dialog or the alarm settings screen; it is never cleared, so later notifyFineLocation
     * calls reuse the same id.
     */
    private var pendingCallbackId: String? = null
    /**
     * Last share payload from UiEvent.ShareInfo; its callbackId is answered when the share
     * activity returns.
     */
    private var pendingShareInfo: PopupStoreShareData? = null

    /**
     * Read once from the "id" argument; 0 when there are no arguments or the key is absent.
     */
    val itemId: Int by lazy { arguments?.getInt("id", 0) ?: 0 }
    /**
     * Chooses the tracked screen name and is the only gate for the first-purchase welcome deal.
     */
    val isHomeTabDealEvent: Boolean by lazy { arguments?.getBoolean("home_tab_deal_event", false) ?: false }

    private val dealEventViewModel: DealEventViewModel by viewModels()
    private val firstPurchaseViewModel: FirstPurchaseViewModel by viewModels()
    /**
     * Shared with the parent fragment; the activity's when the page stands alone (DealEventActivity).
     */
    private val homeViewModel: AppBarViewModel by viewModels(ownerProducer = { parentFragment ?: requireActivity() })

    @Inject
    lateinit var locationProvider: LocationHelper

    @Inject
    lateinit var shareOSMessage: FragmentComponentBase

    @Inject
    lateinit var linkManager: DeepLinkRouter

    @Inject
    lateinit var appAlarmChecker: AppAlarmChecker

    @Inject
    lateinit var welcomeDealSessionChecker: WelcomeDealSessionChecker

    @Inject
    lateinit var eventOneLink: SubscribingEditorAdapter

    /**
     * Built on first access; if the fragment has no activity at that moment the lazy keeps null
     * for the rest of the fragment's life, and every show/dismiss becomes a no-op.
     */
    private val loadingSpinner: LoadingSpinnerDialog? by lazy {
        activity?.let { LoadingSpinnerDialog.create(it) }
    }

    /**
     * Created on first access, which must happen while attached because requireActivity throws
     * otherwise; the first access is in onViewCreated.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireActivity())
    }

    private val settingsClient: SettingsClient by lazy {
        LocationServices.getSettingsClient(requireActivity())
    }

    /**
     * These launchers are assigned in registerLaunchers during onViewCreated; any launch or
     * handoff before that throws for an uninitialized lateinit.
     */
    private lateinit var fineLocationLauncher: ActivityResultLauncher<String>
    private lateinit var highAccuracyLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var externalLocationLauncher: ActivityResultLauncher<Intent>
    private lateinit var fineLocationTarget31Launcher: ActivityResultLauncher<Array<String>>
    private lateinit var appAlarmSettingLauncher: ActivityResultLauncher<Intent>

    /**
     * Registered at construction; whatever result code the share activity returns, the share
     * request's callback is answered with success through notifyAppAlarm(true).
     */
    private val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        notifyAppAlarm(true)
    }

    /**
     * Both permissions are requested together on the Android 12+ path so the user may grant either
     * precise or approximate location.
     */
    private var locationPermissions = arrayOf(
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
        android.Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Enabled from the start; while the WebView has history it steps back one page, otherwise it
     * removes itself and re-dispatches so the next handler (normally the activity's default) runs
     * instead of this callback looping.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.wvDealEvent.canGoBack()) {
                binding.wvDealEvent.goBack()
            } else {
                remove()
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * The Compose overlay draws DealEventState from the ViewModel's screen state, padded by the
     * bottom bar height so it clears the navigation bar.
     */
    fun initComposeView() {
        binding.composeView.setContent {
            DealEventState(
                eventState = dealEventViewModel.screenState(),
                linkManager = linkManager,
                bottomMargin = BottomBarHeight
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDetach() {
        super.onDetach()
        // remove() leaves isEnabled untouched, so this check passes unless the callback was
        // disabled elsewhere; removing an already removed callback does nothing.
        if (backPressedCallback.isEnabled) backPressedCallback.remove()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen name depends on whether the fragment was opened as the home-tab deal event.
        trackScreen(if (isHomeTabDealEvent) "shopping_event_home" else "main/shopping/shopping_experiment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        setScreenParameters(bundleOf("screen_item_id" to itemId))
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        return FragmentShoppingTabDealEventBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        // Loads only while no URL is known yet, so returning to the foreground after the first
        // load does not reload the page; Reset is sent before LoadDealEvent, and the load always
        // passes isHomeTab = false.
        if (dealEventViewModel.uiState.value.url.isEmpty()) {
            dealEventViewModel.sendEvent(DealEventViewModel.DealEventEvent.Reset)
            dealEventViewModel.sendEvent(
                DealEventViewModel.DealEventEvent.LoadDealEvent(
                    itemId = itemId,
                    isHomeTab = false
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the WebView is initialized before observeState starts loading URLs into
        // it, and registerLaunchers runs before setupAppAlarm, which hands appAlarmSettingLauncher
        // to the checker and would throw if it were still unassigned.
        initWebView()
        registerLaunchers()
        setupAppAlarm()
        // Location updates start as soon as the view exists, not only when the page asks for a
        // location.
        startLocationUpdates(fusedLocationClient, settingsClient)

        observeDialogs()
        observeState()
    }

    override fun onDestroyView() {
        // Updates are stopped before the view goes away so their callbacks do not keep writing
        // into a destroyed WebView.
        stopLocationUpdates()
        super.onDestroyView()
    }

    private fun observeDialogs() {
        // Collected in the view's scope, so events are received only while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            dealEventViewModel.viewEvents.collect { event ->
                handleEvent(event)
            }
        }
    }

    fun observeState() {
        // Every emission of uiState calls renderState, which loads the URL again even when only
        // other fields changed.
        viewLifecycleOwner.lifecycleScope.launch {
            dealEventViewModel.uiState.collect { state ->
                renderState(state)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.state.collect { state ->
                if (state.isLoginStateChanged) {
                    // Reloading lets the page pick up the new login state without rebuilding the
                    // fragment.
                    binding.wvDealEvent.reload()
                }
            }
        }
    }

    fun renderState(state: DealEventViewModel.DealEventViewState) {
        // Skips loading once the fragment is detached, when context is null.
        if (context == null) return
        binding.wvDealEvent.loadUrl(
            buildDealEventUrl(state.url, state.itemId, state.isHome)
        )
    }

    private fun initWebView() {
        with(binding) {
            // The WebView gets the activity's result registry, the ViewModel's event sink for page
            // messages, and the view lifecycle to tie its own work to.
            wvDealEvent.initialize(
                requireActivity().activityResultRegistry,
                dealEventViewModel::sendEvent,
                viewLifecycleOwner.lifecycle
            )
            initRefreshLayout()
            initScrollListeners()
            initShareButton()
            initComposeView()
        }
    }

    fun initScrollListeners() {
        // Both floating buttons are hidden at the very top (scrollY 0); the share button also
        // needs share info, e.g. scrollY 120 with shareInfo null shows only the scroll-to-top
        // button.
        binding.wvDealEvent.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.btnShare.isVisible = scrollY > 0 && dealEventViewModel.shareState.value.shareInfo != null
            binding.btnScrollTop.isVisible = scrollY > 0
            // The offset is kept in the ViewModel so it survives independently of the view.
            dealEventViewModel.updateScrollOffset(scrollY)
        }

        binding.btnScrollTop.setOnClickListener {
            // The click only forwards an event; the actual scroll happens when the ViewModel emits
            // ViewEvent.ShareEvent's sibling ScrollToTop back to handleEvent.
            dealEventViewModel.sendEvent(DealEventViewModel.DealEventEvent.ScrollTopClicked)
        }
    }

    fun initShareButton() {
        binding.btnShare.setOnClickListener {
            val state = dealEventViewModel.shareState.value
            // Does nothing while the ViewModel has no share info for the page.
            state.shareInfo?.let {
                dealEventViewModel.sendEvent(
                    DealEventViewModel.DealEventEvent.ShareClicked(
                        itemId = state.itemId,
                        eventUrl = it.link(),
                        description = it.title(),
                        imageUrl = it.imageUrl()
                    )
                )
            }
        }
    }

    fun initRefreshLayout() {
        binding.swipeRefresh.setOnRefreshListener {
            // The pull indicator is cleared at once, so no spinner stays up while the ViewModel
            // handles Refresh.
            binding.swipeRefresh.isRefreshing = false
            dealEventViewModel.sendEvent(DealEventViewModel.DealEventEvent.Refresh)
        }
    }

    /**
     * Single dispatcher for ViewModel events; it is also called directly with ShowLoading and
     * HideLoading around link generation.
     */
    private fun handleEvent(event: UiMarker) {
        when (event) {
            is UiEvent.ShowLoading -> loadingSpinner?.show()
            is UiEvent.HideLoading -> loadingSpinner?.dismiss()
            is UiEvent.InvalidDeeplink -> {
                loadingSpinner?.dismiss()
                context?.let { ctx ->
                    ToastUtils.showToast(ctx, R.string.invalid_deeplink_message)
                }
                (parentFragment as? ShoppingTabContainer)?.onInvalidDeeplink()
            }
            is UiEvent.ShareInfo -> {
                // Stored first so the share activity's result can answer this payload's callback.
                pendingShareInfo = event.info
                launchShareIntent()
            }

            is UiEvent.PendingCallback -> {
                // The id is stored before the check because every outcome (the checker's result,
                // the settings dialog, the settings screen) ends in notifyFineLocation, which
                // reads pendingCallbackId.
                pendingCallbackId = event.callback
                appAlarmChecker.check()
            }

            is UiEvent.SuccessCallback -> {
                successCallbackId = event.callback
                // The id is answered by evaluateLocationCallback once the location flow yields a
                // location or gives up.
                startLocationFlow()
            }

            is UiEvent.FailCallback -> {
                // A fail request has no native work; the page's fail handler runs immediately.
                failCallbackId = event.callback
                failCallbackId?.let { callbackId ->
                    binding.wvDealEvent.evaluateJavascript(
                        "javascript:valrazoCallbacks['$callbackId'].fail()",
                        null
                    )
                }
            }

            is UiEvent.FirstPurchaseCheck -> {
                // handleFirstPurchaseEntry repeats this check inside its coroutine.
                if (isHomeTabDealEvent) {
                    handleFirstPurchaseEntry()
                }
            }

            is DealEventViewModel.ViewEvent.ScrollToTop -> {
                // A zero-velocity fling is issued before jumping to the top.
                binding.wvDealEvent.flingScroll(0, 0)
                binding.wvDealEvent.scrollTo(0, 0)
                logScrollTopClick()
            }

            is DealEventViewModel.ViewEvent.ShareEvent -> {
                context?.let {
                    logShareClick(event.eventId)
                    // The spinner stays up while the share link is generated; responseListener
                    // hides it on both success and error.
                    handleEvent(UiEvent.ShowLoading(false))
                    eventOneLink.share(
                        requireContext(),
                        event.eventId,
                        getString(R.string.deal_event_share_campaign),
                        event.imageUrl,
                        event.eventUrl,
                        event.description,
                        responseListener
                    )
                }
            }

            else -> Unit
        }
    }

    fun handleFirstPurchaseEntry() {
        // Runs in the fragment's lifecycle scope, not the view's, so it is not tied to the current
        // view; nothing is sent when the checker says not to show, and the deal is marked shown
        // only after the event has been sent.
        lifecycleScope.launch {
            if (!isHomeTabDealEvent) return@launch
            if (!welcomeDealSessionChecker.shouldShow()) return@launch
            firstPurchaseViewModel.sendEvent(FirstPurchaseEvent.ShowWelcomeDeal(itemId))
            welcomeDealSessionChecker.markShown()
        }
    }

    private fun registerLaunchers() {
        // Whatever the settings screen returns, the pending callback is answered with the alarm
        // state read at that moment.
        appAlarmSettingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            notifyFineLocation(appAlarmChecker.isAlarmEnabled())
        }

        // After the app-details settings screen, the flow restarts only if fine or coarse
        // permission is now granted; with neither granted, no page callback is evaluated on this
        // path.
        externalLocationLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                loadingSpinner?.show()
                startLocationFlow()
            }
        }

        // Single fine-location request; a denial shows the dialog that offers the app settings
        // screen.
        fineLocationLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                loadingSpinner?.show()
                startLocationFlow()
            } else {
                val message = getString(R.string.location_permission_setting_description)
                showLocationDialog(message)
            }
        }
        // Result of the system dialog that resolves location settings; only RESULT_OK restarts
        // location updates, any other result does nothing further.
        highAccuracyLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadingSpinner?.show()
                startLocationUpdates(fusedLocationClient, settingsClient)
            }
        }
        // The grant map is read only on API 31 and above; below that the result is ignored.
        // Choosing approximate location gives fine false and coarse true, which takes the second
        // branch and still starts the flow.
        fineLocationTarget31Launcher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (permissions.getOrDefault(android.Manifest.permission.ACCESS_FINE_LOCATION, false)) {
                    loadingSpinner?.show()
                    startLocationFlow()
                } else if (permissions.getOrDefault(android.Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
                    loadingSpinner?.show()
                    startLocationFlow()
                } else {
                    val message = getString(R.string.location_permission_setting_description)
                    showLocationDialog(message)
                }
            }
        }
    }

    private fun showAppAlarmDialog() {
        // The first call builds the dialog; later calls reuse that instance and only show it
        // again.
        if (appAlarmDialog == null) {
            appAlarmDialog =
                AlertDialogBuilder(requireActivity())
                    .setTitle(getString(R.string.alarm_setting_management))
                    .setMessage(getString(R.string.app_alarm_setting_description))
                    .setNegativeButton(getString(R.string.app_alarm_setting)) { dialog, _, _ ->
                        appAlarmChecker.openAppAlarmSetting()
                        dialog.dismiss()
                        logPushSettingConfirmClick()
                    }.setPositiveButton(getString(R.string.dialog_negative)) { dialog, _, _ ->
                        notifyFineLocation(false)
                        dialog.dismiss()
                    }
        }
        appAlarmDialog?.show()
        // Logged on every show, including reshows of the cached dialog.
        logPushSettingShow()
    }

    private fun showLocationDialog(message: String) {
        // Rebuilt when no dialog exists or the message differs, e.g. the permission message
        // followed by the high-accuracy message builds a second dialog.
        if (messageDialog == null || messageDialogText != message) {
            messageDialogText = message
            messageDialog =
                AlertDialogBuilder(requireActivity())
                    .setMessage(message)
                    .setNegativeButton(getString(R.string.valrazo_yes)) { dialog, _, _ ->
                        externalLocationLauncher.launch(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // Opens this app's details page in system settings; returning from
                                // it lands in externalLocationLauncher.
                                data = Uri.parse("package:${activity?.packageName}")
                            },
                        )
                        dialog.dismiss()
                    }.setPositiveButton(getString(R.string.valrazo_no)) { dialog, _, _ ->
                        dialog.dismiss()
                    }
        }
        messageDialog?.show()
    }

    /**
     * Receives the generated share link; both outcomes hide the spinner first, and the activity
     * null check runs before requireActivity so a detached fragment skips the follow-up instead of
     * throwing.
     */
    private val responseListener =
        object : LinkGenerator.ResponseListener {
            override fun onResponse(link: String) {
                handleEvent(UiEvent.HideLoading)
                if (activity != null && !requireActivity().isFinishing) {
                    // The generated link is shared with an empty message text.
                    val intent = shareOSMessage.createShareIntent(link, "")
                    startActivity(intent)
                }
            }

            override fun onResponseError(fail: String) {
                handleEvent(UiEvent.HideLoading)
                if (activity != null && !requireActivity().isFinishing) {
                    ToastUtils.showToast(requireActivity(), fail)
                }
            }
        }

    /**
     * evaluateJavascript is posted to the UI thread; when the fragment has no activity the answer
     * is dropped.
     */
    private fun notifyFineLocation(enabled: Boolean) {
        activity?.runOnUiThread {
            evaluateCallback(enabled)
        }
    }

    private fun notifyAppAlarm(enabled: Boolean) {
        activity?.runOnUiThread {
            evaluateAppAlarmCallback(enabled)
        }
    }

    private fun evaluateCallback(success: Boolean) {
        // Does nothing when no PendingCallback id has been stored.
        pendingCallbackId?.let { callbackId ->
            if (success) {
                binding.wvDealEvent.evaluateJavascript(
                    "javascript:valrazoCallbacks['$callbackId'].success()",
                    null
                )
            } else {
                binding.wvDealEvent.evaluateJavascript(
                    "javascript:valrazoCallbacks['$callbackId'].fail()",
                    null
                )
            }
        }
    }

    private fun notifyLocation(
        latitude: Double?,
        longitude: Double?,
        success: Boolean
    ) {
        // Posted to the UI thread because location results may arrive from callbacks outside the
        // main-thread flow; dropped when detached.
        activity?.runOnUiThread {
            evaluateLocationCallback(latitude, longitude, success)
        }
    }

    private fun evaluateAppAlarmCallback(success: Boolean) {
        // Nothing is evaluated unless both the share payload and its callback id exist.
        pendingShareInfo?.let { shareInfo ->
            shareInfo.callbackId()?.let { callback ->
                if (success) {
                    binding.wvDealEvent.evaluateJavascript(
                        "javascript:valrazoCallbacks['$callback'].success()",
                        null
                    )
                } else {
                    binding.wvDealEvent.evaluateJavascript(
                        "javascript:valrazoCallbacks['$callback'].fail()",
                        null
                    )
                }
            }
        }
    }

    private fun evaluateLocationCallback(
        latitude: Double?,
        longitude: Double?,
        success: Boolean
    ) {
        successCallbackId?.let { callback ->
            if (success) {
                // Coordinates are sent as a JSON string inside single quotes, e.g. latitude 37.5
                // and longitude 127.0 produce success('{"lat":37.5,"lon":127.0}').
                val location = JsonObject().apply {
                    addProperty("lat", latitude)
                    addProperty("lon", longitude)
                }
                val json = Gson().toJson(location)
                binding.wvDealEvent.evaluateJavascript(
                    "javascript:valrazoCallbacks['$callback'].success('$json')",
                    null
                )
            } else {
                binding.wvDealEvent.evaluateJavascript(
                    "javascript:valrazoCallbacks['$callback'].fail()",
                    null
                )
            }
        }
        // The spinner is dismissed on every outcome, even when no callback id is stored.
        loadingSpinner?.dismiss()
    }

    private fun setupAppAlarm() {
        // A positive check result answers the pending callback with success, and a needed setting
        // shows the alarm dialog.
        appAlarmChecker.setOnResult { notifyFineLocation(true) }
        appAlarmChecker.setOnShowSettingDialog { showAppAlarmDialog() }
        appAlarmChecker.setSettingLauncher(appAlarmSettingLauncher)
    }

    /**
     * Called at view creation, after a successful settings check and after the high-accuracy
     * dialog returns OK; each call hands the clients to LocationHelper again and registers a new
     * callback.
     */
    private fun startLocationUpdates(
        client: FusedLocationProviderClient,
        settingsClient: SettingsClient
    ) {
        locationProvider.setFusedClient(client)
        locationProvider.setSettingsClient(settingsClient)
        locationProvider.requestLocationUpdates(
            object : LocationHelper.LocationUpdateCallback {
                override fun onLocationResult(result: LocationResult) {
                    if (activity != null && !requireActivity().isFinishing) {
                        // An empty batch reports failure; otherwise the batch's last location is
                        // sent as success.
                        if (result.locations.isEmpty()) {
                            notifyLocation(null, null, false)
                        } else {
                            notifyLocation(result.lastLocation?.latitude, result.lastLocation?.longitude, true)
                        }
                    }
                }
            }
        )
    }

    private fun launchShareIntent() {
        // Does nothing without a stored payload; the result returns to shareLauncher.
        pendingShareInfo?.let { share ->
            val intent = shareOSMessage.createShareIntent(share.link(), share.message())
            shareLauncher.launch(intent)
        }
    }

    private fun logPushSettingShow() {
        EventTracker.logTypedEvent(
            requireActivity(),
            LogEvent.LogEventType.UI_SHOW,
            bundleOf(
                "ui_name" to "push_setting_popup"
            )
        )
    }

    private fun logPushSettingConfirmClick() {
        EventTracker.logTypedEvent(
            requireActivity(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "push_setting_popup_confirm_btn"
            )
        )
    }

    private fun logScrollTopClick() {
        context?.let {
            EventTracker.logTypedEvent(
                it,
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "scroll_to_top_btn"
                )
            )
        }
    }

    private fun logShareClick(eventId: Int) {
        context?.let {
            EventTracker.logTypedEvent(
                it,
                LogEvent.LogEventType.SHOPPING_EVENT_SHARE,
                bundleOf(
                    "ui_name" to "floating_share_btn",
                    "event_name_hint" to "click_share_btn",
                    "item_id" to eventId
                )
            )
        }
    }

    /**
     * LocationHelper decides which callback fires: permission requests dismiss the spinner because
     * a system dialog takes over, while the other branches end in notifyLocation or move on to
     * requestLocation.
     */
    fun startLocationFlow() {
        locationProvider.start(
            object : LocationHelper.StartCallback {
                override fun onUnavailable() {
                    if (activity != null && !requireActivity().isFinishing) {
                        notifyLocation(null, null, false)
                    }
                }

                override fun onFineLocationRequired() {
                    loadingSpinner?.dismiss()
                    fineLocationLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
                }

                override fun onFineLocationTargetRequired() {
                    loadingSpinner?.dismiss()
                    fineLocationTarget31Launcher.launch(locationPermissions)
                }

                // Location may be used, so the device location settings are checked before live
                // updates start.
                override fun onLocationStart() {
                    if (activity != null && !requireActivity().isFinishing) {
                        requestLocation()
                    }
                }

                override fun onHighAccuracyLocation(location: Location?) {
                    if (activity != null && !requireActivity().isFinishing) {
                        // A null high-accuracy location dismisses the spinner and points the user
                        // to location settings instead of failing the page callback.
                        if (location == null) {
                            loadingSpinner?.dismiss()
                            val message = getString(R.string.location_permission_high_accuracy_setting_description)
                            showLocationDialog(message)
                        } else {
                            notifyLocation(location.latitude, location.longitude, true)
                        }
                    }
                }

                override fun onLocationReceived(location: Location?) {
                    if (activity != null && !requireActivity().isFinishing) {
                        // A null location does not fail the request; it falls back to the settings
                        // check and live updates.
                        if (location == null) {
                            requestLocation()
                        } else {
                            notifyLocation(location.latitude, location.longitude, true)
                        }
                    }
                }
            },
        )
    }

    /**
     * Settings that pass start live updates; a resolvable failure opens the system dialog through
     * highAccuracyLauncher; any other failure answers the page with fail.
     */
    private fun requestLocation() {
        locationProvider.checkLocationSettings(
            object : LocationHelper.SettingsCallback {
                override fun onSuccess() {
                    if (activity != null && !requireActivity().isFinishing) {
                        startLocationUpdates(fusedLocationClient, settingsClient)
                    }
                }

                override fun onFailure(e: Exception) {
                    if (activity != null && !requireActivity().isFinishing) {
                        if (e is ResolvableApiException) {
                            try {
                                val intentSender = e.resolution.intentSender
                                val intentSenderRequest =
                                    IntentSenderRequest.Builder(intentSender).build()
                                // The spinner is dismissed before the system dialog;
                                // highAccuracyLauncher shows it again on RESULT_OK.
                                loadingSpinner?.dismiss()
                                highAccuracyLauncher.launch(intentSenderRequest)
                            } catch (sendEx: IntentSender.SendIntentException) {
                                // A resolution that cannot be sent is logged and reported to the
                                // page as failure.
                                AppLogger.logger.logError(sendEx)
                                notifyLocation(null, null, false)
                            }
                        } else {
                            notifyLocation(null, null, false)
                        }
                    }
                }
            },
        )
    }

    private fun stopLocationUpdates() {
        locationProvider.stopLocationUpdates()
    }

    fun requestDealEvent() {
        // Sends only Reset, without a following LoadDealEvent.
        dealEventViewModel.sendEvent(DealEventViewModel.DealEventEvent.Reset)
    }

    companion object
}
