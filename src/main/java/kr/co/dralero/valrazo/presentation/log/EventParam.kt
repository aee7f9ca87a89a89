package kr.co.dralero.valrazo.presentation.log

/** One extra key and value sent with a log event (e.g. an ad's "param_1"). */
data class EventParam(
    val key: String,
    val value: Any?,
)
