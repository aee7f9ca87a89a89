/*
 * Observes one user by id, passing the repository's result through unchanged.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveUserUseCase(
    private val userRepository: UserRepository,
) {

    fun observeUser(
        userId: Int
    ) = userRepository.observeUser(userId)
}
