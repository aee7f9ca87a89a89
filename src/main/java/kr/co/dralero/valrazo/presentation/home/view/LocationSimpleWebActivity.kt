/*
 * An activity that shows a weather-check web page in a WebView and answers the page's requests for
 * location, app-alarm state and sharing. On create it resolves an initial location to put into the
 * page URL, then collects HomeViewModel's event flow while the activity is started. Each event
 * that maps to a LocationState is dispatched by handleViewState, which stores the page's callback
 * id and starts a permission, settings, alarm or share flow. Those flows end in methods that
 * evaluate valrazoCallbacks[id].success or fail in the page. The result launchers must be
 * registered in onCreate, and LocationHelper must get its clients and result listener before any
 * location request.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.Manifest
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
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import alarm.AppAlarmChecker
import kr.co.dralero.valrazo.R
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import databinding.LocationSimpleWebActivityBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder2
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.trackLog
import kr.co.dralero.valrazo.presentation.model.LocationState
import kr.co.dralero.valrazo.presentation.model.QuameBexShareData
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.valrazo.designsystem.simulator.component.loadingspinner.LoadingSpinnerDialog
import logging.AppLogger
import navigation.IntentProvider
import share.ShareOSMessage

@AndroidEntryPoint
class LocationSimpleWebActivity : LocationWebHiltActivity() {
    /**
     * Supplies the weather-check style for the URL and the event flow that drives handleViewState;
     * WebView intents are passed to its processIntent.
     */
    private val viewModel by viewModels<HomeViewModel>()
    /**
     * Both permissions are requested together, on the multi-permission launcher, when
     * LocationHelper reports onPermissionDenied.
     */
    private var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )
    /**
     * Inflated lazily on first use and kept for the activity's life; onCreate attaches its root
     * before any other setup touches its views.
     */
    val binding by lazy { LocationSimpleWebActivityBinding.inflate(layoutInflater) }
    /**
     * Both clients are created lazily and handed to locationProvider in setupLocationProvider; the
     * fused client is also read directly for lastLocation.
     */
    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(this) }
    private val settingsClient by lazy { LocationServices.getSettingsClient(this) }
    /**
     * A single spinner instance is shown and dismissed repeatedly; both operations go through
     * runOnUiThread.
     */
    private val loadingSpinner: LoadingSpinnerDialog by lazy { LoadingSpinnerDialog.create(this) }

    @Inject
    lateinit var locationProvider: LocationHelper

    @Inject
    lateinit var applicationUtil: ApplicationUtil

    @Inject
    lateinit var shareOSMessage: ShareOSMessage

    @Inject
    lateinit var myBraze: BrazeEventTracker

    @Inject
    lateinit var appAlarmChecker: AppAlarmChecker

    /**
     * Base URL to which buildWeatherUrl appends the coordinate and style query parameters.
     */
    @Inject
    lateinit var weatherCheckUrl: String

    /**
     * 0.0 means "no location yet": buildWeatherUrl sends an empty value for it. Only
     * requestInitialLocation writes these fields.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Set by a RequestLocation event and read by locationCallbackToWeb; it is not cleared after
     * use, so later location results also go to this id.
     */
    private var weatherCallbackId: String? = null
    /**
     * Set by a CheckAppAlarm event; appAlarmSettingCallbackToWeb does nothing while it is null.
     */
    private var alarmCallbackId: String? = null
    /**
     * Cancelled in onStop and relaunched in onStart, so events are collected only while the
     * activity is started.
     */
    private var collectionJob: Job? = null
    /**
     * Kept after launching the share intent, because shareCallbackToWeb reads its callbackId when
     * the share activity returns.
     */
    private var pendingWeatherRequest: QuameBexShareData? = null
    /**
     * Cached together with the message it was built with, so showLocationSettingDialog can tell
     * when it must rebuild the dialog.
     */
    private var locationSettingDialog: DialogBuilder2? = null
    private var locationSettingDialogMessage: String? = null
    /**
     * Built on the first request and reused afterwards.
     */
    private var appAlarmDialog: DialogBuilder2? = null

    /**
     * Assigned in registerActivityResultLaunchers; launching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activityResultLauncherForFineLocation: ActivityResultLauncher<String>
    private lateinit var activityResultLauncherForHighAccuracy: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var activityResultLauncherForExternalLocation: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncherForFineLocationTarget31: ActivityResultLauncher<Array<String>>
    private lateinit var activityResultLauncherForAppAlarmSetting: ActivityResultLauncher<Intent>

    /**
     * Any return from the share activity is reported to the page as success, whatever the result
     * code.
     */
    private val intentResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        shareCallbackToWeb(true)
    }

    override fun getScreenName(): String = "weather_check"

    /**
     * Walks back through the WebView history first. With no history left, it removes itself before
     * re-dispatching, so the dispatcher falls through to the default back handling instead of
     * calling this callback again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val webView = binding.webview
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                remove()
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun getActionBarToolbar(): Toolbar = binding.toolbarWrapper.toolbar

    /**
     * Example: lat 37.5 and lon 127.0 give ?lon=127.0&lat=37.5&weatherCheckRecommandStyle=<style>.
     * mapOf keeps insertion order, so the parameters always appear as lon, lat, style. A
     * coordinate of 0.0 still adds its parameter, but with an empty value.
     */
    fun buildWeatherUrl(
        latitude: Double,
        longitude: Double,
    ): Uri = Uri.parse(weatherCheckUrl)
        .buildUpon()
        .apply {
            mapOf(
                "lon" to if (longitude == 0.0) "" else longitude.toString(),
                "lat" to if (latitude == 0.0) "" else latitude.toString(),
                "weatherCheckRecommandStyle" to viewModel.getWeatherCheckStyle(),
            ).forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build()

    /**
     * Registered as appAlarmChecker's show-dialog hook. The positive button opens the system alarm
     * setting and logs the click; the negative button reports fail to the page. The popup-show log
     * fires on every call, even when the cached dialog is reused.
     */
    private fun showAppAlarmSettingDialog() {
        if (appAlarmDialog == null) {
            appAlarmDialog = AlertDialogBuilder(this)
                .setTitle(getString(R.string.alarm_setting_management))
                .setMessage(getString(R.string.app_alarm_setting_description))
                .setPositiveButton(getString(R.string.app_alarm_setting)) { dialog, _, _ ->
                    appAlarmChecker.openAppAlarmSetting()
                    dialog.dismiss()
                    logButtonClick()
                }
                .setNegativeButton(getString(R.string.dialog_negative)) { dialog, _, _ ->
                    appAlarmSettingCallbackToWeb(false)
                    dialog.dismiss()
                }
        }
        appAlarmDialog?.show()
        logWeatherCheckClick()
    }

    /**
     * runOnUiThread lets location callbacks call this from any thread; the spinner is not shown
     * once the activity is finishing.
     */
    private fun showLoading() {
        runOnUiThread {
            if (!isFinishing) {
                loadingSpinner.show()
            }
        }
    }

    private fun showLocationSettingDialog(message: String) {
        // The dialog is built once and reused while the message stays the same; a different
        // message builds it again.
        if (locationSettingDialog == null || locationSettingDialogMessage != message) {
            locationSettingDialogMessage = message
            locationSettingDialog = AlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.valrazo_yes)) { dialog, _, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package: URI opens this app's details page in system settings; when the
                    // user returns, activityResultLauncherForExternalLocation rechecks the
                    // permissions.
                    intent.data = Uri.parse("package:$packageName")
                    activityResultLauncherForExternalLocation.launch(intent)
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.valrazo_no)) { dialog, _, _ ->
                    dialog.dismiss()
                }
        }
        locationSettingDialog?.show()
    }

    /**
     * Example: with alarmCallbackId "b2" and isSuccessful false, this evaluates
     * valrazoCallbacks['b2'].fail(). Nothing runs without an id.
     */
    private fun appAlarmSettingCallbackToWeb(
        isSuccessful: Boolean,
    ) {
        runOnUiThread {
            alarmCallbackId?.let { id ->
                binding.webview.evaluateJavascript(
                    "javascript:valrazoCallbacks['$id${if (isSuccessful) "'].success()" else "'].fail()"}",
                    null
                )
            }
        }
    }

    /**
     * Events that LocationState.of maps to null are dropped. The collector runs on lifecycleScope,
     * so handleViewState is called on the main thread.
     */
    private fun collectViewState() {
        collectionJob = lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                LocationState.of(event)?.let(::handleViewState)
            }
        }
    }

    /**
     * Same threading as showLoading; skipped once the activity is destroyed.
     */
    private fun hideLoading() {
        runOnUiThread {
            if (!isDestroyed) {
                loadingSpinner.dismiss()
            }
        }
    }

    /**
     * Registration has to happen during onCreate, because AndroidX rejects
     * registerForActivityResult once the activity is STARTED.
     */
    private fun registerActivityResultLaunchers() {
        activityResultLauncherForExternalLocation = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Back from app settings: a retry starts if either location permission is now granted;
            // otherwise nothing is sent to the page.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                showLoading()
                requestCurrentLocation()
            }
        }
        activityResultLauncherForFineLocation = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                showLoading()
                requestCurrentLocation()
            } else {
                showLocationSettingDialog(getString(R.string.location_permission_setting_description))
            }
        }
        // Result of the system dialog raised from a resolvable settings failure. On OK, updates
        // start and the answer arrives through the LocationHelper result listener; any other
        // result reports fail.
        activityResultLauncherForHighAccuracy = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showLoading()
                requestLocationUpdates()
            } else {
                locationCallbackToWeb(null, null, false)
            }
        }
        // Fine or coarse permission each lead to the same retry, and neither shows the settings
        // dialog. The body is guarded to API 31+, so on older versions the result is ignored.
        activityResultLauncherForFineLocationTarget31 = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
                    showLoading()
                    requestCurrentLocation()
                } else if (permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
                    showLoading()
                    requestCurrentLocation()
                } else {
                    showLocationSettingDialog(getString(R.string.location_permission_setting_description))
                }
            }
        }
        // Whatever the user did in the alarm setting, the page receives the current enabled state.
        activityResultLauncherForAppAlarmSetting = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            appAlarmSettingCallbackToWeb(appAlarmChecker.isAlarmEnabled())
        }
    }

    private fun locationCallbackToWeb(
        latitude: Double?,
        longitude: Double?,
        isSuccess: Boolean,
    ) {
        // The script runs only while a callback id from the page is held, but the spinner is
        // hidden in every case. For example, id "a1" on success evaluates
        // valrazoCallbacks['a1'].success('{"lat":37.5,"lon":127.0}').
        runOnUiThread {
            weatherCallbackId?.let { id ->
                val location = JsonObject().apply {
                    // The JSON is only sent on success, where callers always pass non-null
                    // coordinates.
                    addProperty("lat", latitude)
                    addProperty("lon", longitude)
                }
                val json = Gson().toJson(location)
                binding.webview.evaluateJavascript(
                    "javascript:valrazoCallbacks['$id${if (isSuccess) "'].success('$json')" else "'].fail()"}",
                    null
                )
            }
            // This is already on the UI thread, so the nested runOnUiThread in hideLoading runs at
            // once.
            hideLoading()
        }
    }

    /**
     * For RequestLocation, CheckAppAlarm and Share, the callback id or data is stored before the
     * flow starts, because the later callback methods read it from the fields. An empty title
     * leaves the current one in place.
     */
    private fun handleViewState(state: LocationState) {
        when (state) {
            is LocationState.ShowTitle -> {
                if (state.title.isNotEmpty()) {
                    setTitle(state.title)
                }
            }
            is LocationState.ShowLoading -> showLoading()
            is LocationState.RequestLocation -> {
                weatherCallbackId = state.callbackId
                requestCurrentLocation()
            }
            is LocationState.CheckAppAlarm -> {
                alarmCallbackId = state.callbackId
                appAlarmChecker.check()
            }
            is LocationState.ShowDismiss -> hideLoading()
            is LocationState.Share -> {
                pendingWeatherRequest = state.data
                launchWeatherIntent()
            }
            is LocationState.Finish -> finish()
            else -> Unit
        }
    }

    /**
     * Reached when the coarse location comes back null. Settings success starts location updates.
     * A resolvable failure hides the spinner and raises the system resolution dialog. Any other
     * failure reports fail. Both branches do nothing once the activity is finishing.
     */
    private fun checkLocationSettings() {
        locationProvider.checkLocationSettings(object : LocationHelper.RequestLocationListener {
            override fun onSettingsSuccess(response: LocationSettingsResponse) {
                if (!isFinishing) {
                    requestLocationUpdates()
                }
            }

            override fun onSettingsFailure(e: Exception) {
                if (!isFinishing) {
                    if (e is ResolvableApiException) {
                        try {
                            val intentSender = e.resolution.intentSender
                            val request = IntentSenderRequest.Builder(intentSender).build()
                            hideLoading()
                            activityResultLauncherForHighAccuracy.launch(request)
                        } catch (sendIntentException: IntentSender.SendIntentException) {
                            AppLogger.error(sendIntentException)
                            locationCallbackToWeb(null, null, false)
                        }
                    } else {
                        locationCallbackToWeb(null, null, false)
                    }
                }
            }
        })
    }

    /**
     * The result of the updates is delivered through the listener set in setupLocationProvider,
     * not returned here.
     */
    private fun requestLocationUpdates() {
        locationProvider.startLocationUpdates()
    }

    private fun logButtonClick() {
        trackLog(
            this,
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to "push_setting_popup_confirm_btn")
        )
    }

    private fun logWeatherCheckClick() {
        trackLog(
            this,
            LogEvent.LogEventType.UI_SHOW,
            bundleOf("ui_name" to "push_setting_popup")
        )
    }

    /**
     * Must run after registerActivityResultLaunchers, because it hands the checker the
     * alarm-setting launcher.
     */
    private fun setupAppAlarmChecker() {
        appAlarmChecker.setOnShowSettingDialog(::showAppAlarmSettingDialog)
        appAlarmChecker.setOnResult(::appAlarmSettingCallbackToWeb)
        appAlarmChecker.setSettingLauncher(activityResultLauncherForAppAlarmSetting)
    }

    private fun setupWebView() {
        binding.webview.initialize(
            activityResultRegistry,
            viewModel::processIntent,
            lifecycle,
        )
    }

    /**
     * Wires the helper before requestInitialLocation runs in onCreate. When updates produce a
     * result, the last known location is read and forwarded to the page.
     */
    private fun setupLocationProvider(
        fusedLocationClient: FusedLocationProviderClient,
        settingsClient: SettingsClient,
    ) {
        locationProvider.setFusedClient(fusedLocationClient)
        locationProvider.setSettingsClient(settingsClient)
        locationProvider.setResultListener(object : LocationHelper.LocationResultListener {
            override fun onResult() {
                if (isFinishing) return
                // The result carries no location: the last known one is sent, or failure without one.
                fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                    locationCallbackToWeb(location?.latitude, location?.longitude, location != null)
                }
            }
        })
    }

    /**
     * The share button sends a fixed link with a fixed message through startActivity, so no
     * callback reaches the page, unlike the page-triggered Share event.
     */
    private fun setupToolbar() {
        with(binding.toolbarWrapper) {
            setTitle(getString(R.string.weather_check))
            setupToolbar()
            setRightTextButton(R.string.share) {
                trackLog(
                    this@LocationSimpleWebActivity,
                    LogEvent.LogEventType.WEATHER_SHARE,
                    bundleOf(
                        "ui_name" to "actionbar_share_btn",
                        "event_name_hint" to "click_share_btn"
                    )
                )
                val shareMessage = getString(R.string.weather_check_share_message)
                val intent = shareOSMessage.createIntent(
                    "https://link.example/weather-check",
                    shareMessage
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Returns without launching when no share request is pending; otherwise it builds the intent
     * from the request's first and second values.
     */
    private fun launchWeatherIntent() {
        val request = pendingWeatherRequest ?: return
        val intent = shareOSMessage.createIntent(request.first, request.second)
        intentResultLauncher.launch(intent)
    }

    /**
     * Only intentResultLauncher calls this, always with true; without a pending request's callback
     * id it does nothing.
     */
    private fun shareCallbackToWeb(
        isSuccessful: Boolean,
    ) {
        runOnUiThread {
            pendingWeatherRequest?.callbackId?.let { id ->
                binding.webview.evaluateJavascript(
                    "javascript:valrazoCallbacks['$id${if (isSuccessful) "'].success()" else "'].fail()"}",
                    null
                )
            }
        }
    }

    // Resolves the location only to build the page URL; the page is loaded in every case.
    fun requestInitialLocation() {
        locationProvider.requestLocation(object : LocationHelper.GetLocationListener {
            // A fine-location failure takes the same path as a coarse failure.
            override fun onFineLocationFailed() = onCoarseLocationFailed()

            override fun onCoarseLocationFailed() {
                if (!isFinishing) {
                    loadWeatherCheckPage()
                }
            }

            // Here the page loads with whatever coordinates are stored (0.0 if none yet); the
            // page-loaded listener later hides the spinner.
            override fun onUnsupportedVersion() {
                showLoading()
                loadWeatherCheckPage()
            }

            override fun onPermissionDenied() {
                showLoading()
                loadWeatherCheckPage()
            }

            override fun onFineLocationSuccess(location: Location?) {
                if (!isFinishing) {
                    if (location == null) {
                        loadWeatherCheckPage()
                    } else {
                        latitude = location.latitude
                        longitude = location.longitude
                        loadWeatherCheckPage()
                    }
                }
            }

            // Stores the coordinates when present; the page loads either way.
            override fun onCoarseLocationSuccess(location: Location?) {
                if (location != null) {
                    latitude = location.latitude
                    longitude = location.longitude
                    loadWeatherCheckPage()
                } else {
                    loadWeatherCheckPage()
                }
            }
        })
    }

    // Resolves the location requested by the web page and reports it back to the page.
    fun requestCurrentLocation() {
        locationProvider.requestLocation(object : LocationHelper.GetLocationListener {
            // A fine-location failure takes the same path as a coarse failure, reporting fail to
            // the page.
            override fun onFineLocationFailed() = onCoarseLocationFailed()

            override fun onCoarseLocationFailed() {
                if (!isFinishing) {
                    locationCallbackToWeb(null, null, false)
                }
            }

            // The spinner is hidden before the permission prompt; this path asks only for fine
            // location, on the single-permission launcher.
            override fun onUnsupportedVersion() {
                hideLoading()
                activityResultLauncherForFineLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }

            // Asks for both permissions on the multi-permission launcher; the retry runs from its
            // result.
            override fun onPermissionDenied() {
                hideLoading()
                activityResultLauncherForFineLocationTarget31.launch(locationPermissions)
            }

            // A null fine location sends nothing to the page and shows the high-accuracy settings
            // dialog instead.
            override fun onFineLocationSuccess(location: Location?) {
                if (!isFinishing) {
                    if (location == null) {
                        hideLoading()
                        showLocationSettingDialog(
                            getString(R.string.location_permission_high_accuracy_setting_description)
                        )
                    } else {
                        locationCallbackToWeb(location.latitude, location.longitude, true)
                    }
                }
            }

            // A null coarse location falls back to the location-settings check; a value is sent
            // straight to the page.
            override fun onCoarseLocationSuccess(location: Location?) {
                if (!isFinishing) {
                    if (location == null) {
                        checkLocationSettings()
                    } else {
                        locationCallbackToWeb(location.latitude, location.longitude, true)
                    }
                }
            }
        })
    }

    /**
     * Uses the stored fields, so calling this before requestInitialLocation stores anything loads
     * the page with empty coordinates.
     */
    fun loadWeatherCheckPage() {
        binding.webview.loadUri(buildWeatherUrl(latitude, longitude))
    }

    /**
     * Order matters here: the content view comes before view setup, the launchers before
     * setupAppAlarmChecker, and the location provider before requestInitialLocation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setupWebView()
        registerActivityResultLaunchers()
        setupPageLoadedListener()
        setupLocationProvider(fusedLocationClient, settingsClient)
        requestInitialLocation()
        collectViewState()
        setupAppAlarmChecker()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (backPressedCallback.isEnabled) {
            backPressedCallback.remove()
        }
    }

    override fun onResume() {
        super.onResume()
        myBraze.trackWeatherCheckView(this)
    }

    /**
     * onCreate has already started collection, so the first onStart finds an active job and does
     * not start a second collector.
     */
    override fun onStart() {
        super.onStart()
        if (collectionJob?.isActive != true) {
            collectViewState()
        }
    }

    override fun onStop() {
        super.onStop()
        collectionJob?.cancel()
    }

    fun setTitle(
        title: String,
    ) {
        binding.toolbarWrapper.setTitle(title)
    }

    /**
     * Hides the spinner that the initial-location path shows before loading the page.
     */
    fun setupPageLoadedListener() {
        binding.webview.setOnPageLoadedProgressListener {
            hideLoading()
        }
    }

    companion object

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the existing instance when it is already on top of the task,
     * instead of creating a new one.
     */
    class Navigator : IntentProvider {
        override fun createIntent(context: Context): Intent {
            val intent = Intent(context, LocationSimpleWebActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }
}
