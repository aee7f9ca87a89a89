package kr.co.dralero.valrazo.search.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import logging.AppLogger

/** The search result tab's logging: the screen name its events are sent under. */
internal class TextSearchResultLoggingDelegate(val screenName: String) {
    fun logBrandProductItemClick(category: String, brand: String, title: String, redirectUrl: String) {
        AppLogger.d("%s click %s %s %s %s", screenName, category, brand, title, redirectUrl)
    }
}

/** The parameters the screen's view is logged with, kept in the fragment's arguments. */
internal fun Fragment.setScreenLogParams(params: Bundle) {
    (arguments ?: Bundle().also { arguments = it }).putBundle("screen_log_params", params)
}
