/*
 * Builds a UI event bundle. An empty deep link gives ui_name and event_name_hint; otherwise it
 * gives ui_name plus the link under value, and the hint is dropped.
 */
package kr.co.dralero.valrazo.presentation.log

import android.os.Bundle
import androidx.core.os.bundleOf

fun buildUiBundle(uiName: String, eventNameHint: String, deepLink: String): Bundle {
    return if (deepLink.isEmpty()) {
        bundleOf(
            "ui_name" to uiName,
            "event_name_hint" to eventNameHint,
        )
    } else {
        bundleOf(
            "ui_name" to uiName,
            "value" to deepLink,
        )
    }
}
