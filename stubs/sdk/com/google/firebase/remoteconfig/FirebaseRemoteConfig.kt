// Stand-in for com.google.firebase:firebase-config (FirebaseRemoteConfig), which no registry here serves.
// Keeps the defaults the app sets and any values put with setValues (runs and tests); nothing is fetched.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, Any>()
    private val values = mutableMapOf<String, Any>()
    private val listeners = mutableListOf<ConfigUpdateListener>()
    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET
    private var fetchTimeMillis = -1L

    val info: FirebaseRemoteConfigInfo
        get() = FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings)

    private fun raw(key: String): Any? = values[key] ?: defaults[key]

    fun getString(key: String): String = raw(key)?.toString() ?: DEFAULT_VALUE_FOR_STRING

    /**
     * Only "true" in any case and "1" read as true here; Firebase also reads "t", "yes", "y" and
     * "on" as true.
     */
    fun getBoolean(key: String): Boolean = when (val v = raw(key)) {
        is Boolean -> v
        is String -> v.equals("true", true) || v == "1"
        is Number -> v.toLong() != 0L
        else -> DEFAULT_VALUE_FOR_BOOLEAN
    }

    fun getLong(key: String): Long = when (val v = raw(key)) {
        is Number -> v.toLong()
        is String -> v.trim().toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG
        else -> DEFAULT_VALUE_FOR_LONG
    }

    fun getDouble(key: String): Double = when (val v = raw(key)) {
        is Number -> v.toDouble()
        is String -> v.trim().toDoubleOrNull() ?: DEFAULT_VALUE_FOR_DOUBLE
        else -> DEFAULT_VALUE_FOR_DOUBLE
    }

    /**
     * Values come back as strings here; Firebase's getAll gives FirebaseRemoteConfigValue objects.
     */
    fun getAll(): Map<String, String> = (defaults.keys + values.keys).associateWith { getString(it) }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        this.defaults.putAll(defaults)
        return Tasks.forResult(null)
    }

    /** There is no server: the fetch succeeds at once and the values in place stay active. */
    fun fetchAndActivate(): Task<Boolean> {
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS
        fetchTimeMillis = System.currentTimeMillis()
        // Always true here; Firebase answers false when the fetched values were already active.
        return Tasks.forResult(true)
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    /** Stand-in only: sets fetched values (as a run or test would get them from the console) and tells the listeners. */
    fun setValues(newValues: Map<String, Any>) {
        values.putAll(newValues)
        val update = ConfigUpdate(newValues.keys)
        listeners.toList().forEach { it.onUpdate(update) }
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val LAST_FETCH_STATUS_SUCCESS = -1
        const val LAST_FETCH_STATUS_NO_FETCH_YET = 0
        const val LAST_FETCH_STATUS_FAILURE = 1
        const val LAST_FETCH_STATUS_THROTTLED = 2

        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}

class FirebaseRemoteConfigInfo(
    val fetchTimeMillis: Long,
    val lastFetchStatus: Int,
    val configSettings: FirebaseRemoteConfigSettings,
)

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long,
) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        var fetchTimeoutInSeconds: Long = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }

        fun setFetchTimeoutInSeconds(seconds: Long) = apply { fetchTimeoutInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

open class FirebaseRemoteConfigException(message: String) : Exception(message)

class FirebaseRemoteConfigFetchThrottledException(val throttleEndTimeMillis: Long) :
    FirebaseRemoteConfigException("Fetch throttled until $throttleEndTimeMillis")
