package kr.co.dralero.valrazo.presentation.location

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient

/**
 * The device location for the web screens (store finder, coupons...): the current location with
 * the permission the user gave, the location settings check, and location updates.
 * [FusedLocationManager] implements it over Google Play services.
 */
interface LocationHelper {

    fun setFusedClient(fusedLocationProviderClient: FusedLocationProviderClient)

    fun setSettingsClient(settingsClient: SettingsClient)

    fun setResultListener(locationResultListener: LocationResultListener)

    /** Reads the location once: fine when that permission is granted, else coarse (Android 12+). */
    fun requestLocation(getLocationListener: GetLocationListener)

    /** Checks that the device settings allow the location requests. */
    fun checkLocationSettings(requestLocationListener: RequestLocationListener)

    /** Starts updates; the result listener hears of each result. */
    fun startLocationUpdates()

    /** A location result arrived (its locations are not passed on). */
    interface LocationResultListener {
        fun onResult()
    }

    interface GetLocationListener {
        fun onFineLocationSuccess(location: Location?)
        fun onFineLocationFailed()
        fun onCoarseLocationSuccess(location: Location?)
        fun onCoarseLocationFailed()
        fun onPermissionDenied()
        fun onUnsupportedVersion()
    }

    interface RequestLocationListener {
        fun onSettingsSuccess(response: LocationSettingsResponse)
        fun onSettingsFailure(exception: Exception)
    }

    // The deal-event tab's shapes (start/checkLocationSettings/requestLocationUpdates with callbacks) over the calls above.
    interface LocationUpdateCallback {
        fun onLocationResult(result: LocationResult)
    }

    interface StartCallback {
        fun onUnavailable()
        fun onFineLocationRequired()
        fun onFineLocationTargetRequired()
        fun onLocationStart()
        fun onHighAccuracyLocation(location: Location?)
        fun onLocationReceived(location: Location?)
    }

    interface SettingsCallback {
        fun onSuccess()
        fun onFailure(e: Exception)
    }

    /** Starts updates; each result, with its locations, reaches [callback]. */
    fun requestLocationUpdates(callback: LocationUpdateCallback)

    /** Reads the location once ([requestLocation]); a failed fine read asks for the settings check ([StartCallback.onLocationStart]). */
    fun start(callback: StartCallback) = requestLocation(object : GetLocationListener {
        override fun onFineLocationSuccess(location: Location?) = callback.onLocationReceived(location)
        override fun onFineLocationFailed() = callback.onLocationStart()
        override fun onCoarseLocationSuccess(location: Location?) = callback.onLocationReceived(location)
        override fun onCoarseLocationFailed() = callback.onUnavailable()
        override fun onPermissionDenied() = callback.onFineLocationTargetRequired()
        override fun onUnsupportedVersion() = callback.onFineLocationRequired()
    })

    fun checkLocationSettings(callback: SettingsCallback) = checkLocationSettings(object : RequestLocationListener {
        override fun onSettingsSuccess(response: LocationSettingsResponse) = callback.onSuccess()
        override fun onSettingsFailure(exception: Exception) = callback.onFailure(exception)
    })

    fun stopLocationUpdates()
}
