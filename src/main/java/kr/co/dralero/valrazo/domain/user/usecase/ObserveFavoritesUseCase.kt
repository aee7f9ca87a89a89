/*
 * Exposes the repository's favorites observation without adding any logic.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveFavoritesUseCase(
    private val userRepository: UserRepository,
) {
    fun observeFavorites() = userRepository.observeFavorites()
}
