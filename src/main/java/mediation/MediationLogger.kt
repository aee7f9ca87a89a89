package mediation

import android.content.Context
import timber.log.Timber

/** Clicks and impressions of ad creatives for the ad mediation. */
object MediationLogger {
    @JvmStatic
    fun logClick(context: Context?, params: AdParams, userId: String?) {
        Timber.tag("MediationLogger").d("click %s user=%s", params, userId)
    }

    @JvmStatic
    fun logImpression(context: Context?, params: AdParams, userId: String?) {
        Timber.tag("MediationLogger").d("impression %s user=%s", params, userId)
    }
}
