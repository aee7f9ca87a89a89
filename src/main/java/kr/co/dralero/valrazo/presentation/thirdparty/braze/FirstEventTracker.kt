package kr.co.dralero.valrazo.presentation.thirdparty.braze

import android.content.Context
import android.content.SharedPreferences
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a Braze "first_event" the first time a value of each kind (id, tag, params, flag, value,
 * name, label) comes in on this install; a repeated or null value sends nothing.
 */
class FirstEventTracker(
    private val context: Context,
    private val preferences: SharedPreferences,
) {
    suspend fun sendWithId(id: String?) = send("id", id)
    suspend fun sendWithTag(tag: String?) = send("tag", tag)
    suspend fun sendWithParams(params: String?) = send("params", params)
    suspend fun sendWithFlag(flag: String?) = send("flag", flag)
    suspend fun sendWithValue(value: String?) = send("value", value)
    suspend fun sendWithName(name: String?) = send("name", name)
    suspend fun sendWithLabel(label: String?) = send("label", label)

    private suspend fun send(kind: String, value: String?): Boolean = withContext(Dispatchers.IO) {
        if (value.isNullOrEmpty()) return@withContext false
        val key = "braze_first_event_${kind}_$value"
        if (preferences.getBoolean(key, false)) return@withContext false
        preferences.edit().putBoolean(key, true).apply()
        Braze.getInstance(context).logCustomEvent(EVENT_NAME, BrazeProperties().apply { addProperty(kind, value) })
        true
    }

    companion object {
        private const val EVENT_NAME = "first_event"
    }
}
