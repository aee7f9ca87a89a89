/*
 * Forwards a typed event, its context and its bundle to EventTracker unchanged.
 */
package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import android.os.Bundle

/** Typed analytics events, through [EventTracker]. */
object EventLog {
    /**
     * Lets Java call EventLog.logEvent without going through INSTANCE.
     */
    @JvmStatic
    fun logEvent(context: Context, event: LogEvent.LogEventType, logData: Bundle?) {
        EventTracker.logTypedEvent(context, event, logData)
    }
}
