package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import logging.AppLogger
import org.json.JSONObject
import java.util.UUID

/**
 * Sends the app's log records (e.g. the ad events of AdEventLogger) to their stream, within one
 * session id per process.
 */
class ProviderFactory private constructor() {

    /** The id of this run of the app, the same for every record. */
    val sessionId: String = UUID.randomUUID().toString()

    /** Writes [json] to [stream]. */
    fun send(json: JSONObject, stream: String) {
        AppLogger.d("%s %s", stream, json)
    }

    companion object {
        private val instance = ProviderFactory()

        @JvmStatic
        fun getInstance(context: Context): ProviderFactory = instance
    }
}
