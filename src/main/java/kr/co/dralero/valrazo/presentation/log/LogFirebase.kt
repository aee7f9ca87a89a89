package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import android.os.Bundle

/** Logs [event] with [logData] from this context (see [EventTracker.logTypedEvent]). */
fun Context.logFirebase(event: LogEvent.LogEventType, logData: Bundle? = null) = EventTracker.logTypedEvent(this, event, logData)

/** Logs [event] with [logData] from [context] (see [EventTracker.logTypedEvent]). */
fun logEvent(context: Context, event: LogEvent.LogEventType, logData: Bundle? = null) = EventTracker.logTypedEvent(context, event, logData)

/** Logs [event] with [logData] from [context] (see [EventTracker.logTypedEvent]). */
fun trackEvent(context: Context, event: LogEvent.LogEventType, logData: Bundle? = null) = EventTracker.logTypedEvent(context, event, logData)
