package ad

import logging.AppLogger

/** Notes in the app log which screen's search ads were shown. */
object AdLogger {
    fun search(screen: String) {
        AppLogger.d("ad search %s", screen)
    }
}
