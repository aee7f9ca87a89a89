package kr.co.dralero.valrazo.common.extension

import android.content.Context

/** Whether the active network reaches the internet (see [NetworkStatusChecker.isConnected]). */
fun Context.isConnected(): Boolean = NetworkStatusChecker.isConnected(this)
