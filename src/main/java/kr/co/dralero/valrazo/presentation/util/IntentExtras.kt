package kr.co.dralero.valrazo.presentation.util

/**
 * Extras too large for a Bundle (whole lists), kept in memory under their key: [IntentExtrasPutter] puts them
 * when the screen is opened, the opened screen reads them here.
 */
object IntentExtras {
    private val values = HashMap<String, Any?>()

    @JvmStatic
    fun get(key: String): Any? = values[key]

    @JvmStatic
    fun getExtra(key: String): Any? = get(key)

    internal fun put(key: String, value: Any?) {
        values[key] = value
    }
}
