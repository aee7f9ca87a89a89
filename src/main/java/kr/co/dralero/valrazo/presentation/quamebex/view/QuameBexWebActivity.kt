/*
 * Shows a booth web page in a WebView and answers the page's requests for sharing,
 * notification-setting checks and the device location. Page messages go through the WebView to the
 * view model, which emits PopupStoreWebEvent values; handleEvent turns each one into native work.
 * Each result goes back by evaluating valrazoCallbacks['id'].success(...) or .fail() with the
 * callback id the event carried. Share, alarm and location ids are held in pendingShare,
 * callbackId and locationCallbackId, and the next request of the same kind overwrites them.
 * onCreate must register the result launchers before setupAppAlarmChecker reads one of them, and
 * the nested IntentFactory Base64-decodes the query string before it builds the launching intent.
 */
package kr.co.dralero.valrazo.presentation.quamebex.view

import alarm.AppAlarmChecker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.appsflyer.share.LinkGenerator
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityPopupStoreWebBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder as AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.quamebex.viewmodel.QuameBexViewModel
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import logging.AppLogger
import model.PopupStoreShareData
import model.PopupStoreWebEvent
import app.intent.MultiStringIntentFactory
import app.intent.ProductIntentFactory2
import kr.co.dralero.valrazo.R
import share.OneLink
import share.ShareOSMessage
import app.quamebex.ShareMetaInfoEntity as ShareMetaInfo
import com.google.android.gms.location.LocationSettingsResponse
import java.util.Base64

@AndroidEntryPoint
class QuameBexWebActivity : Hilt_QuameBexWebActivity() {

    /**
     * Intent extra keys shared by handleIntent, observeShareButton and the nested IntentFactory,
     * which can read these private constants because it is nested in the same class.
     */
    companion object {
        private const val intentKeyUrl = "intent_key_url"
        private const val intentKeyQuameBexId = "intent_key_popup_store_id"
        private const val intentKeyBoothId = "intent_key_booth_id"
        private const val intentKeyQueryParams = "intent_key_query_params"
        private const val intentKeyHasCloseButton = "intent_key_has_close_button"
        private const val intentKeyBoothTitle = "intent_key_booth_title"
        private const val intentKeyDeepLink = "intent_key_deep_link"
    }

    val binding: ActivityPopupStoreWebBinding by lazy { ActivityPopupStoreWebBinding.inflate(layoutInflater) }
    /**
     * Both ids come from the launching intent and fall back to "" when the extra is missing; they
     * are sent with the share click log and boothId drives loadBooth.
     */
    private var quameBexId: String = ""
    private var boothId = ""
    private val viewModel: QuameBexViewModel by viewModels()

    @Inject
    lateinit var oneLink: OneLink

    private val loadingSpinner: LoadingSpinnerDialog by lazy { LoadingSpinnerDialog.create(this) }
    /**
     * Handles the result of the toolbar share flow in generateAndShareLink. On success it starts
     * the share intent directly rather than through shareLauncher, so no web callback follows. The
     * share text falls back to "" while the booth info has no value.
     */
    private val oneLinkListener = object : LinkGenerator.ResponseListener {
        override fun onResponse(link: String) {
            startActivity(
                shareOSMessage.createIntent(
                    link,
                    viewModel.boothInfoReadOnly.value?.shareText ?: ""
                )
            )
        }

        override fun onResponseError(fail: String) {
            ToastUtils.show(this@QuameBexWebActivity, R.string.generate_one_link_fail)
        }
    }

    override fun getActionBarToolbar(): Toolbar =
        binding.toolbarWrapper.toolbar

    override fun getScreenName(): String = screenName13

    /**
     * The order matters: handleIntent fills boothId before loadBooth uses it, and
     * registerLaunchers must run before setupAppAlarmChecker, which reads a lateinit launcher.
     * Otherwise UninitializedPropertyAccessException is thrown. Registering in onCreate also keeps
     * the registrations ahead of the STARTED state, as the Activity Result API requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        handleIntent(intent)
        setupWebView()
        val client = fusedLocationProviderClient
        val settings = settingsClient
        setupLocationProvider(client, settings)
        observeShareButton()
        registerLaunchers()
        setupAppAlarmChecker()
        observeEvents()
        loadBooth()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (backPressedCallback.isEnabled) {
            backPressedCallback.remove()
        }
    }

    /**
     * Collects in lifecycleScope, so events are handled from creation until destroy, including
     * while the activity is stopped, and the collection is cancelled with the activity.
     */
    fun observeEvents() {
        lifecycleScope.launch {
            viewModel.viewEvent.collect { handleEvent(it) }
        }
    }

    fun loadBooth() {
        viewModel.loadBooth(boothId)
    }

    @Inject
    lateinit var appAlarmChecker: AppAlarmChecker

    @Inject
    lateinit var deepLinkHelper: DeepLinkRouter

    @Inject
    lateinit var shareOSMessage: ShareOSMessage
    /**
     * Registered in registerLaunchers and kept lateinit, so any use before that call throws.
     */
    lateinit var activityResultLauncherForAppAlarmSetting: ActivityResultLauncher<Intent>
    lateinit var activityResultLauncherForFineLocation: ActivityResultLauncher<String>
    lateinit var activityResultLauncherForHighAccuracy: ActivityResultLauncher<IntentSenderRequest>
    lateinit var activityResultLauncherForExternalLocation: ActivityResultLauncher<Intent>
    lateinit var activityResultLauncherForFineLocationTarget31: ActivityResultLauncher<Array<String>>

    @Inject
    lateinit var locationProvider: LocationHelper
    /**
     * Callback id of the last CheckAppAlarm request. It is never cleared, so a later alarm result
     * is again sent to this same id.
     */
    private var callbackId: String? = null
    private var appAlarmDialog: DialogBuilder2? = null
    private var locationSettingDialog: DialogBuilder2? = null
    private var locationSettingDialogMessage: String? = null
    private var locationCallbackId: String? = null

    @Inject
    lateinit var deviceStateHelper: ProductIntentFactory2

    /**
     * Set by a web Share event and read again in notifyShareResult when the share activity
     * returns.
     */
    private var pendingShare: PopupStoreShareData? = null
    private var screenName13 = "popup_store_booth"
    /**
     * The result code is not inspected: whatever the share activity returns, the page is told
     * success.
     */
    private val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        notifyShareResult(true)
    }

    /**
     * With web history the button steps back in the page. Otherwise the callback removes itself
     * before it calls onBackPressed again, so the dispatcher falls through to the default handling
     * instead of calling this callback once more.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val webView = binding.webView
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                this.remove()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun shareMetaInfoShare() {
        pendingShare?.let {
            val sendIntent = shareOSMessage.createIntent(it.url, it.message)
            shareLauncher.launch(sendIntent)
        }
    }

    private fun notifyShareResult(isSuccess: Boolean) {
        runOnUiThread {
            pendingShare?.callbackId?.let {
                val javaScript = if (isSuccess) {
                    "'].success()"
                } else {
                    "'].fail()"
                }
                // With callback id "cb1" and success this gives
                // "javascript:valrazoCallbacks['cb1'].success()". Nothing runs when there is no
                // pending share or it has no callback id.
                val callback = "javascript:valrazoCallbacks['${it}$javaScript"
                binding.webView.evaluateJavascript(callback, null)
            }
        }
    }

    /**
     * With callback id "cb1", latitude 37.5 and longitude 127.0, the script is
     * javascript:valrazoCallbacks['cb1'].success('{"lat":37.5,"lon":127.0}'). A failure calls
     * fail() with no data. The spinner is hidden even when no location callback id is set.
     */
    private fun notifyLocationCallback(latitude: Double?, longitude: Double?, isSuccess: Boolean) {
        runOnUiThread {
            locationCallbackId?.let {
                val locationInfo = JsonObject().apply {
                    addProperty("lat", latitude)
                    addProperty("lon", longitude)
                }

                val locationJson = Gson().toJson(locationInfo)
                val javaScript = if (isSuccess) {
                    "'].success('$locationJson')"
                } else {
                    "'].fail()"
                }
                val callback = "javascript:valrazoCallbacks['${it}$javaScript"
                binding.webView.evaluateJavascript(callback, null)
            }
            hideLoadingInternal()
        }
    }

    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }
    private val settingsClient: SettingsClient by lazy {
        LocationServices.getSettingsClient(this)
    }

    /**
     * Both helpers post to the UI thread, so location and settings callbacks can call them from
     * any thread. The finishing and destroyed checks keep the dialog from being shown or dismissed
     * on a dead window.
     */
    private fun showLoading() {
        runOnUiThread {
            if (!isFinishing) loadingSpinner.show()
        }
    }

    private fun hideLoadingInternal() {
        runOnUiThread {
            if (!isDestroyed) loadingSpinner.dismiss()
        }
    }

    /**
     * The screen extras are read before the null check, so they may hold null values. The page
     * loads only when both the url and the query extras are present: url U with query a=1 loads
     * U?a=1, and an empty query still adds a trailing "?".
     */
    private fun handleIntent(intent: Intent?) {
        setExtras(
            bundleOf(
                Pair("screen_item_id", intent?.getStringExtra(intentKeyQuameBexId)),
                Pair("screen_type", intent?.getStringExtra(intentKeyBoothTitle))
            )
        )
        intent?.also {
            quameBexId = it.getStringExtra(intentKeyQuameBexId) ?: ""
            boothId = it.getStringExtra(intentKeyBoothId) ?: ""

            if (it.hasExtra(intentKeyUrl)) {
                it.getStringExtra(intentKeyUrl)?.let { url ->
                    it.getStringExtra(intentKeyQueryParams)?.let { query ->
                        binding.webView.loadUrl("$url?$query")
                    }
                }
            }

            binding.toolbarWrapper.apply {
                if (it.getBooleanExtra(intentKeyHasCloseButton, false)) {
                    setLeftButton(CustomToolbarWrapper.ButtonType.CLOSE_BUTTON)
                } else {
                    setLeftButton(CustomToolbarWrapper.ButtonType.BACK_BUTTON)
                }

                setTitle(it.getStringExtra(intentKeyBoothTitle))
            }
        }
    }

    /**
     * Permission and settings launchers feed back into startLocationUpdates. A grant, or a return
     * from app settings with either location permission, shows the spinner and asks the helper
     * again. A denial shows the settings dialog instead.
     */
    private fun registerLaunchers() {
        activityResultLauncherForAppAlarmSetting = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            appAlarmSettingCallbackToWeb(appAlarmChecker.isAlarmEnabled())
        }

        activityResultLauncherForExternalLocation = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                showLoading()
                startLocationUpdates()
            }
        }

        activityResultLauncherForFineLocation = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                showLoading()
                startLocationUpdates()
            } else {
                showLocationSettingDialog(getString(R.string.location_permission_setting_description))
            }
        }

        // After the system location-settings dialog, OK asks the helper to start updates, whose
        // outcome arrives through the result listener set in setupLocationProvider. Any other
        // result sends a location failure to the page.
        activityResultLauncherForHighAccuracy = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == RESULT_OK) {
                showLoading()
                stopLocationUpdatesInternal()
            } else {
                notifyLocationCallback(null, null, false)
            }
        }

        // Fine and coarse grants lead to the same retry. Below Android 12 (S) the result is
        // ignored, so no callback reaches the page on that path.
        activityResultLauncherForFineLocationTarget31 = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val fineLocationGranted = it.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)
                val coarseLocationGranted = it.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)

                if (fineLocationGranted) {
                    showLoading()
                    startLocationUpdates()
                } else if (coarseLocationGranted) {
                    showLoading()
                    startLocationUpdates()
                } else {
                    showLocationSettingDialog(getString(R.string.location_permission_setting_description))
                }
            }
        }
    }

    /**
     * The checker either reports a result at once through setOnResult or asks for the settings
     * dialog. After the settings screen returns, the launcher callback reports isAlarmEnabled to
     * the page.
     */
    private fun setupAppAlarmChecker() {
        appAlarmChecker.setOnShowSettingDialog { showAppAlarmSettingDialog() }
        appAlarmChecker.setOnResult {
            appAlarmSettingCallbackToWeb(it)
        }
        appAlarmChecker.setSettingLauncher(activityResultLauncherForAppAlarmSetting)
    }

    private fun setupWebView() {
        // Page messages are passed to viewModel.dispatchIntent. They come back as viewEvent
        // emissions collected in observeEvents.
        binding.webView.setupWebView(activityResultRegistry, viewModel::dispatchIntent, lifecycle)
        binding.webView.setSendCloseButtonEvent(false)
        binding.webView.setFinishActivityAfterHomeLanding(true)
    }

    private fun handleEvent(event: PopupStoreWebEvent) {
        when (event) {
            is PopupStoreWebEvent.Share -> {
                pendingShare = event.shareData
                shareMetaInfoShare()
            }

            is PopupStoreWebEvent.ShowLoading -> showLoading()
            is PopupStoreWebEvent.HideLoading -> hideLoadingInternal()
            is PopupStoreWebEvent.CheckAppAlarm -> {
                callbackId = event.callbackId
                appAlarmChecker.check()
            }

            is PopupStoreWebEvent.RequestLocation -> {
                locationCallbackId = event.callbackId
                startLocationUpdates()
            }

            is PopupStoreWebEvent.Close -> finish()
            is PopupStoreWebEvent.SetTitle -> binding.toolbarWrapper.setTitle(event.title)
            else -> Unit
        }
    }

    /**
     * Gives the helper the clients it uses for its location requests and settings checks. The
     * result listener covers the path started by the helper's startLocationUpdates.
     */
    private fun setupLocationProvider(
        fusedLocationProviderClient: FusedLocationProviderClient,
        settingsClient: SettingsClient
    ) {
        locationProvider.setFusedClient(fusedLocationProviderClient)
        locationProvider.setSettingsClient(settingsClient)

        locationProvider.setResultListener(object : LocationHelper.LocationResultListener {
            override fun onResult() {
                if (isFinishing) return

                // The result carries no location: the last known one is sent, or a failure without one.
                fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                    notifyLocationCallback(location?.latitude, location?.longitude, location != null)
                }
            }
        })
    }

    /**
     * The click handler is rebound on every booth info emission, so a click always shares the
     * latest value. The deep link is read from the launching intent at click time.
     */
    private fun observeShareButton() {
        viewModel.boothInfoReadOnly.observe(this) { shareMetaInfo ->
            binding.toolbarWrapper.setRightTextButton(kr.co.dralero.valrazo.R.string.share) { _ ->
                logShareClick(quameBexId, boothId)
                generateAndShareLink(intent.getStringExtra(intentKeyDeepLink), shareMetaInfo)
            }
        }
    }

    /**
     * An empty or null deep link skips link generation and shows the failure toast at once;
     * otherwise the result arrives through oneLinkListener.
     */
    fun generateAndShareLink(deepLink: String?, shareMetaInfo: ShareMetaInfo) {
        if (deepLink?.isNotEmpty() == true) {
            oneLink.generateLink(
                this,
                shareMetaInfo.shareCampaign,
                deepLink,
                shareMetaInfo.shareTitle,
                shareMetaInfo.shareDescription,
                shareMetaInfo.shareThumbnail,
                oneLinkListener
            )
        } else {
            ToastUtils.show(this, R.string.generate_one_link_fail)
        }
    }

    fun logShareClick(quameBexId: String, boothId: String) {
        LogEvent.send(
            activity = this,
            logEventType = LogEventType.UI_CLICK,
            data = bundleOf(
                Pair("ui_name", "popup_store_share"),
                Pair("event_name_hint", "click_share_btn"),
                Pair("item_id", quameBexId),
                Pair("item_name", boothId)
            )
        )
    }

    private fun showLocationSettingDialog(message: String) {
        // Reused while the message stays the same; a different message rebuilds the dialog.
        locationSettingDialog = if (locationSettingDialog == null || locationSettingDialogMessage != message) {
            locationSettingDialogMessage = message
            AlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.valrazo_yes)) { dialog, _, _ ->
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.parse("package:$packageName")
                    }.run {
                        activityResultLauncherForExternalLocation.launch(this)
                    }

                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.valrazo_no)) { dialog, _, _ ->
                    dialog.dismiss()
                }
        } else {
            locationSettingDialog
        }
        locationSettingDialog?.show()
    }

    private fun logAppAlarmConfirmClick() {
        LogEvent.send(
            activity = this@QuameBexWebActivity,
            logEventType = LogEventType.UI_CLICK,
            data = bundleOf(Pair("ui_name", "push_setting_popup_confirm_btn"))
        )
    }

    private fun logAppAlarmPopupShow() {
        LogEvent.send(
            activity = this@QuameBexWebActivity,
            logEventType = LogEventType.UI_SHOW,
            data = bundleOf(Pair("ui_name", "push_setting_popup"))
        )
    }

    /**
     * Built on first use and reused after that. The show event is logged each time the dialog is
     * shown, and the cancel button reports fail to the page.
     */
    private fun showAppAlarmSettingDialog() {
        appAlarmDialog = if (appAlarmDialog == null) {
            AlertDialogBuilder(this)
                .setTitle(getString(R.string.alarm_setting_management))
                .setMessage(getString(R.string.app_alarm_setting_description))
                .setPositiveButton(getString(R.string.app_alarm_setting)) { dialog, _, _ ->
                    appAlarmChecker.openAppAlarmSetting()
                    dialog.dismiss()
                    logAppAlarmConfirmClick()
                }
                .setNegativeButton(getString(R.string.dialog_negative)) { dialog, _, _ ->
                    appAlarmSettingCallbackToWeb(false)
                    dialog.dismiss()
                }
        } else {
            appAlarmDialog
        }
        appAlarmDialog?.show()
        logAppAlarmPopupShow()
    }

    /**
     * The helper reports through one of six callbacks. Missing permission leads to the permission
     * launchers. A failed fine request, or a coarse result with no location, leads to the settings
     * check in requestHighAccuracyLocation. A fine result with no location opens the settings
     * dialog. A coarse failure sends a failure to the page. Callbacks arriving while the activity
     * is finishing are dropped.
     */
    fun startLocationUpdates() {
        locationProvider.requestLocation(object : LocationHelper.GetLocationListener {
            override fun onCoarseLocationFailed() {
                if (isFinishing) return
                notifyLocationCallback(null, null, false)
            }

            // The spinner is hidden before the permission prompt so it does not cover the system
            // dialog.
            override fun onUnsupportedVersion() {
                hideLoadingInternal()
                activityResultLauncherForFineLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            override fun onPermissionDenied() {
                hideLoadingInternal()
                activityResultLauncherForFineLocationTarget31.launch(locationPermissions)
            }

            override fun onFineLocationFailed() {
                if (isFinishing) return

                requestHighAccuracyLocation()
            }

            override fun onFineLocationSuccess(location: Location?) {
                if (isFinishing) return
                if (location == null) {
                    hideLoadingInternal()
                    val message = getString(R.string.location_permission_high_accuracy_setting_description)
                    showLocationSettingDialog(message)
                } else {
                    notifyLocationCallback(location.latitude, location.longitude, true)
                }
            }

            override fun onCoarseLocationSuccess(location: Location?) {
                if (isFinishing) return
                if (location == null) {
                    requestHighAccuracyLocation()
                } else {
                    notifyLocationCallback(location.latitude, location.longitude, true)
                }
            }
        })
    }

    /**
     * Nothing is sent while no CheckAppAlarm request has set callbackId. Otherwise, with id "cb2"
     * and a denial, the script is javascript:valrazoCallbacks['cb2'].fail().
     */
    private fun appAlarmSettingCallbackToWeb(isSuccess: Boolean) {
        runOnUiThread {
            callbackId?.run {
                val javaScript = if (isSuccess) {
                    "'].success()"
                } else {
                    "'].fail()"
                }
                val appNotificationSettingsCallback = "javascript:valrazoCallbacks['$this$javaScript"
                binding.webView.evaluateJavascript(appNotificationSettingsCallback, null)
            }
        }
    }

    /**
     * Requested together through the multiple-permissions launcher, so the user may grant only
     * coarse access.
     */
    private var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Hands off to the helper's startLocationUpdates. Its result comes back through the listener
     * set in setupLocationProvider, not through startLocationUpdates in this class.
     */
    private fun stopLocationUpdatesInternal() {
        locationProvider.startLocationUpdates()
    }

    /**
     * A satisfied settings check starts the helper's updates. A resolvable failure hides the
     * spinner and launches the system resolution dialog, whose result goes to
     * activityResultLauncherForHighAccuracy. Any other failure, or a failure to send the
     * resolution, reports failure to the page.
     */
    private fun requestHighAccuracyLocation() {
        locationProvider.checkLocationSettings(object : LocationHelper.RequestLocationListener {
            override fun onSettingsSuccess(response: LocationSettingsResponse) {
                if (isFinishing) return
                stopLocationUpdatesInternal()
            }

            override fun onSettingsFailure(e: Exception) {
                if (isFinishing) return
                if (e is ResolvableApiException) {
                    try {
                        val intentSenderRequest =
                            IntentSenderRequest.Builder(e.resolution.intentSender).build()
                        hideLoadingInternal()
                        activityResultLauncherForHighAccuracy.launch(intentSenderRequest)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        AppLogger.error(sendEx)
                        notifyLocationCallback(null, null, false)
                    }
                } else {
                    notifyLocationCallback(null, null, false)
                }
            }
        })
    }

    /**
     * The query params are decoded before they are stored, so handleIntent receives plain query
     * text and appends it to the url as it is.
     */
    class IntentFactory : MultiStringIntentFactory {
        override fun createIntent(
            context: Context,
            url: String?,
            queryParams: String?,
            boothTitle: String?,
            boothId: String?,
            quameBexId: String?,
            hasCloseButton: Boolean,
            deepLink: String?
        ): Intent {
            val intent = Intent(context, QuameBexWebActivity::class.java)
            intent.putExtra(intentKeyUrl, url)
            intent.putExtra(intentKeyQueryParams, decodeQueryParams(queryParams))
            intent.putExtra(intentKeyBoothTitle, boothTitle)
            intent.putExtra(intentKeyBoothId, boothId)
            intent.putExtra(intentKeyQuameBexId, quameBexId)
            intent.putExtra(intentKeyHasCloseButton, hasCloseButton)
            intent.putExtra(intentKeyDeepLink, deepLink)
            return intent
        }

        /**
         * Null input gives "". Decoding runs on either Base64 implementation depending on the API
         * level, and text that is not valid Base64 makes the decoder throw
         * IllegalArgumentException, which this method does not catch.
         */
        fun decodeQueryParams(queryParams: String?): String {
            if (queryParams != null) {
                // java.util.Base64 exists only from API 26 on
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String(Base64.getDecoder().decode(queryParams), Charsets.UTF_8)
                } else {
                    String(android.util.Base64.decode(queryParams, android.util.Base64.DEFAULT), Charsets.UTF_8)
                }
            }
            return ""
        }
    }
}
