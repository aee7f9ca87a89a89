package kr.co.dralero.valrazo.presentation.util

import android.content.Intent
import android.os.Bundle

/** Puts an extra for [IntentExtras]: the value stays in memory, the bundle only names it. */
object IntentExtrasPutter {
    @JvmStatic
    fun put(bundle: Bundle, key: String, value: Any?) {
        IntentExtras.put(key, value)
        bundle.putString(key, key)
    }

    @JvmStatic
    fun put(intent: Intent, key: String, value: Any?) {
        IntentExtras.put(key, value)
        intent.putExtra(key, key)
    }
}
