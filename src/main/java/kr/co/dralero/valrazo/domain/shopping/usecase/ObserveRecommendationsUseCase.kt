/*
 * Exposes the repository's recommended brand halls unchanged, with no scheduling or mapping
 * applied here.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import repository.ShoppingRecommendationRepository

class ObserveRecommendationsUseCase(
    private val shoppingRecommendationRepository: ShoppingRecommendationRepository
) {

    fun observeRecommendations() = shoppingRecommendationRepository.getRecommendedBrandHalls()
}
