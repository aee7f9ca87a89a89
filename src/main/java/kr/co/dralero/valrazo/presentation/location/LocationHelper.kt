package kr.co.dralero.valrazo.presentation.location

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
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
}
