package kr.co.dralero.valrazo.presentation.log

import android.content.Context
import android.os.Bundle

/** Logs [type] with [data] through [EventTracker] (as [LogEvent.send]). */
fun trackLog(context: Context, type: LogEvent.LogEventType, data: Bundle? = null) = LogEvent.send(context, type, data)
