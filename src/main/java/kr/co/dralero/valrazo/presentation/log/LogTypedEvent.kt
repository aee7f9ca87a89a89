package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import android.os.Bundle

/** Logs [event] with [logData] from [context] (see [EventTracker.logTypedEvent]). */
fun logTypedEvent(context: Context, event: LogEvent.LogEventType, logData: Bundle? = null) =
    EventTracker.logTypedEvent(context, event, logData)
