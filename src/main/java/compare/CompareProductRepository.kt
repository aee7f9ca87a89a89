package compare

import android.content.SharedPreferences

/**
 * The products the user put in the compare list, kept in the preferences (product ids). Signing
 * out empties it.
 */
class CompareProductRepository(private val preferences: SharedPreferences) {

    fun getProductIds(): List<Int> =
        preferences.getString(PREF_COMPARE_PRODUCTS, null)
            ?.split(',')?.mapNotNull { it.trim().toIntOrNull() }
            .orEmpty()

    fun clear() {
        preferences.edit().remove(PREF_COMPARE_PRODUCTS).apply()
    }

    companion object {
        private const val PREF_COMPARE_PRODUCTS = "compare_products"
    }
}
