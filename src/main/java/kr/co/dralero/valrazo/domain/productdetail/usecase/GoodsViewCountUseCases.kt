package kr.co.dralero.valrazo.domain.productdetail.usecase

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** How many times a user has viewed goods, kept in the preferences per user and goods. */
class GetGoodsViewCountUseCase(private val preferences: SharedPreferences) {
    fun load(userId: String, goodsId: Int): Flow<Int> = flowOf(preferences.getInt(key(userId, goodsId), 0))
}

class UpdateGoodsViewCountUseCase(private val preferences: SharedPreferences) {
    suspend fun update(userId: String, goodsId: Int, count: Int) {
        preferences.edit().putInt(key(userId, goodsId), count).apply()
    }
}

private fun key(userId: String, goodsId: Int) = "goods_view_count_${userId}_$goodsId"
