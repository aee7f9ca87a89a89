package repository

import benefit.BrandHallEntity
import benefit.DailySpecialsAIMetaEntity
import benefit.DailySpecialsCacheEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow

/** The shopping home's AI picks (paged) and recommended brand hall. */
interface ShoppingRecommendationRepository {
    fun getAiPicks(page: Int, size: Int): Single<Pair<DailySpecialsAIMetaEntity, DailySpecialsCacheEntity>>

    fun getRecommendedBrandHalls(): Flow<BrandHallEntity>
}
