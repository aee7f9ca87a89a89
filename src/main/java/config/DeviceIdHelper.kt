package config

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** The id of this device (Settings.Secure.ANDROID_ID), or null when the system has none. */
object DeviceIdHelper {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
