/*
 * Emits the recommended benefits once, each response entry mapped to a RecommendBenefitEntity.
 */
package event

import app.api.ApiService
import domain.RecommendBenefitEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BenefitRecommendsUseCase(
    private val apiService: ApiService,
) {
    operator fun invoke(): Flow<List<RecommendBenefitEntity>> = flow {
        // Null data gives an empty list.
        emit(apiService.getBenefitRecommendations().data.orEmpty().map { it.toRecommendationBenefit() })
    }
}
