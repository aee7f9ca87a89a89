package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import android.os.Bundle

/** Logs [event] with [logData] from this context (see [EventTracker.logTypedEvent]). */
fun Context.logTypedEvent(event: LogEvent.LogEventType, logData: Bundle? = null) =
    EventTracker.logTypedEvent(this, event, logData)
