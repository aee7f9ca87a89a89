package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import androidx.core.os.bundleOf

/**
 * Sends the link-entry events (push, deep link) of a channel: the channel name is the event name,
 * [EventParams] its parameters. One instance per process.
 */
class SimilarColorProductAdapter private constructor(private val context: Context) {

    fun sendEvent(eventName: String, params: EventParams) {
        val bundle = bundleOf(*params.map { (key, value) -> key to value?.toString() }.toTypedArray())
        EventTracker.logEvent(context, eventName.lowercase(), bundle)
    }

    companion object {
        @Volatile private var instance: SimilarColorProductAdapter? = null

        @JvmStatic
        fun getInstance(context: Context): SimilarColorProductAdapter =
            instance ?: synchronized(this) {
                instance ?: SimilarColorProductAdapter(context.applicationContext ?: context).also { instance = it }
            }
    }
}
