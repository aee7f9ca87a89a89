/*
 * Reads and writes three dev-tool switches as boolean preferences, with one small use case per
 * read or write. Each switch reads false when its key was never written. Writes go through apply,
 * so they are saved in the background but seen by later reads at once.
 */
package devtool

import android.content.SharedPreferences

/** The dev-tool switches, kept in the app's preferences under these keys. */
internal object DevToolKeys {
    const val PRODUCT_DETAIL = "dev_tool_product_detail"
    const val ACTIVITY_NAME = "dev_tool_activity_name"
    const val LOG = "dev_tool_overlay_log"
}

class GetProductDetailDevToolUseCase(private val preferences: SharedPreferences) {
    fun execute(): Boolean = preferences.getBoolean(DevToolKeys.PRODUCT_DETAIL, false)
}

class UpdateProductDetailDevToolUseCase(private val preferences: SharedPreferences) {
    fun execute(enabled: Boolean) = preferences.edit().putBoolean(DevToolKeys.PRODUCT_DETAIL, enabled).apply()
}

/** The product-detail switch as the product screen reads it. */
class ProductDetailDevToolUseCase(private val preferences: SharedPreferences) {
    /**
     * Reads the same key and default as GetProductDetailDevToolUseCase, so both always return the
     * same value.
     */
    fun isEnabled(): Boolean = preferences.getBoolean(DevToolKeys.PRODUCT_DETAIL, false)
}

class GetActivityNameDevToolUseCase(private val preferences: SharedPreferences) {
    fun execute(): Boolean = preferences.getBoolean(DevToolKeys.ACTIVITY_NAME, false)
}

class UpdateActivityNameDevToolUseCase(private val preferences: SharedPreferences) {
    fun execute(enabled: Boolean) = preferences.edit().putBoolean(DevToolKeys.ACTIVITY_NAME, enabled).apply()
}

class GetLogDevToolUseCase(private val preferences: SharedPreferences) {
    fun execute(): Boolean = preferences.getBoolean(DevToolKeys.LOG, false)
}

class UpdateLogDevToolUseCase(private val preferences: SharedPreferences) {
    fun execute(enabled: Boolean) = preferences.edit().putBoolean(DevToolKeys.LOG, enabled).apply()
}
