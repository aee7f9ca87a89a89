/*
 * Observes likes for a user id, delegating to the repository directly.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveLikesUseCase(
    private val userRepository: UserRepository,
) {
    fun observeLikes(userId: Int) = userRepository.observeLikes(userId)
}
