package compare

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The compare list in the preferences: the products as JSON under compare_product_items, and their
 * ids under compare_products (the key CompareProductRepository reads and clears).
 */
class CompareProductStore(private val preferences: SharedPreferences) {

    fun load(): List<CompareProductEntity> {
        val json = preferences.getString(KEY_ITEMS, null) ?: return emptyList()
        if (preferences.getString(KEY_IDS, null).isNullOrEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<CompareProductEntity>>() {}.type)
    }

    fun save(products: List<CompareProductEntity>) {
        preferences.edit()
            .putString(KEY_ITEMS, Gson().toJson(products))
            .putString(KEY_IDS, products.joinToString(",") { it.productId.toString() })
            .apply()
    }

    companion object {
        private const val KEY_ITEMS = "compare_product_items"
        private const val KEY_IDS = "compare_products"

        /** At most this many products can be compared. */
        const val LIMIT = 3
    }
}
