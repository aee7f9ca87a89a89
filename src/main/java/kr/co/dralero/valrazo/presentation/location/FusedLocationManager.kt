/*
 * Wraps the fused location and settings clients behind the LocationHelper interface. It serves
 * one-shot position lookups chosen by which permission is granted, a location-settings check and
 * repeating updates. The clients come in through setters, and each request is silently skipped
 * while the client it needs is unset. Repeating updates and a fallback empty result both arrive
 * through the one lazy locationCallback, which forwards them to the result listener and update
 * callback held in fields. stopLocationUpdates undoes both the subscription and the pending
 * fallback.
 */
package kr.co.dralero.valrazo.presentation.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class FusedLocationManager(private val context: Context): LocationHelper {

    /**
     * Stays null until setFusedClient runs; until then the location calls do nothing, and
     * requestLocation's listener gets no callback at all.
     */
    private var fusedClient : FusedLocationProviderClient? = null
    private var settingsClient: SettingsClient? = null
    private var resultListener: LocationHelper.LocationResultListener? = null
    private var updateCallback: LocationHelper.LocationUpdateCallback? = null

    /**
     * Created once so that the same instance given to requestLocationUpdates can later be passed
     * to removeLocationUpdates.
     */
    private val locationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // The result listener only learns that a result arrived, and that includes the empty
                // one posted later; the update callback gets the result with its locations.
                resultListener?.onResult()
                updateCallback?.onLocationResult(locationResult)
            }
        }
    }
    private val locationRequest : LocationRequest by lazy {
        LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            interval = 10 * 1000 // 10 seconds
            // With LIMIT at 8 this is 5 * 1000 * 8 = 40,000 ms.
            fastestInterval = 5 * 1000L * LIMIT
        }
    }

    /**
     * Bound to the main looper, so the fallback empty result is delivered on the main thread.
     */
    private val handler : Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun setFusedClient(fusedLocationProviderClient: FusedLocationProviderClient) {
        fusedClient = fusedLocationProviderClient
    }

    override fun setResultListener(locationResultListener: LocationHelper.LocationResultListener) {
        resultListener = locationResultListener
    }

    /**
     * Fine permission wins and asks for a fresh high-accuracy fix. Without it, on API S and above
     * a granted coarse permission falls back to the last known location. Below S the listener is
     * told the version is unsupported, and coarse permission is never checked.
     */
    override fun requestLocation(getLocationListener: LocationHelper.GetLocationListener) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedClient?.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                LocationCancellationToken()
            )
                ?.addOnSuccessListener { location -> getLocationListener.onFineLocationSuccess(location) }
                ?.addOnFailureListener { getLocationListener.onFineLocationFailed() }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fusedClient?.lastLocation
                        ?.addOnSuccessListener { location -> getLocationListener.onCoarseLocationSuccess(location) }
                        ?.addOnFailureListener { getLocationListener.onCoarseLocationFailed() }
                } else {
                    getLocationListener.onPermissionDenied()
                }
            else
                getLocationListener.onUnsupportedVersion()
        }
    }

    override fun setSettingsClient(settingsClient: SettingsClient) {
        this.settingsClient = settingsClient
    }

    /**
     * Checks device settings against the same locationRequest used for updates; with no settings
     * client set, neither callback runs.
     */
    override fun checkLocationSettings(requestLocationListener: LocationHelper.RequestLocationListener) {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val task = settingsClient?.checkLocationSettings(builder.build())
        task?.addOnSuccessListener { requestLocationListener.onSettingsSuccess(it) }
            ?.addOnFailureListener { requestLocationListener.onSettingsFailure(it) }
    }

    /**
     * The callback is stored before updates start so that both real results and the fallback empty
     * result reach it; a later call replaces the earlier callback.
     */
    override fun requestLocationUpdates(callback: LocationHelper.LocationUpdateCallback) {
        updateCallback = callback
        startLocationUpdates()
    }

    override fun stopLocationUpdates() {
        fusedClient?.removeLocationUpdates(locationCallback)
        // Passing null clears every pending post on this handler, including a fallback empty
        // result not yet delivered.
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("MissingPermission")
    override fun startLocationUpdates() {
        locationCallback.apply {
            fusedClient?.requestLocationUpdates(locationRequest, this, null)
            // 위치를 감지 못할 수 있기 때문에 handler 에서 callback 전달
            handler.postDelayed({
                onLocationResult(LocationResult.create(listOf()))
            }, 4000L)
        }
    }

    /**
     * Never reports cancellation. onCanceledRequested hands back a new token and does not register
     * the listener, so a getCurrentLocation request using it ends only in success or failure.
     */
    private class LocationCancellationToken : CancellationToken() {
        override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
            CancellationTokenSource().token

        override fun isCancellationRequested(): Boolean = false
    }

    companion object {
        const val LIMIT = 8
    }
}
