package kr.co.dralero.valrazo.presentation.util

import android.os.Bundle

/** Puts an extra for [IntentExtras]: the value stays in memory, the bundle only names it. */
object IntentExtrasPutter {
    @JvmStatic
    fun put(bundle: Bundle, key: String, value: Any?) {
        IntentExtras.put(key, value)
        bundle.putString(key, key)
    }
}
