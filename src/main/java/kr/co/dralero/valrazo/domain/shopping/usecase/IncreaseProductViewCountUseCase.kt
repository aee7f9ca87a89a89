package kr.co.dralero.valrazo.domain.shopping.usecase

import android.content.SharedPreferences

/** Counts the product screens opened on this device; returns the new count. */
class IncreaseProductViewCountUseCase(private val preferences: SharedPreferences) {
    fun increase(): Int {
        val count = preferences.getInt(KEY, 0) + 1
        preferences.edit().putInt(KEY, count).apply()
        return count
    }

    companion object {
        private const val KEY = "product_view_count"
    }
}
