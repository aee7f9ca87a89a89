/*
 * Fetches picks from the recommendation repository at the given offset, always passing a fixed 10
 * as the second argument.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import repository.ShoppingRecommendationRepository

class GetShoppingRecommendationsUseCase(
    private val shoppingRecommendationRepository: ShoppingRecommendationRepository
) {
    fun getRecommendations(offset: Int) =
        shoppingRecommendationRepository.getAiPicks(offset, 10)
}
