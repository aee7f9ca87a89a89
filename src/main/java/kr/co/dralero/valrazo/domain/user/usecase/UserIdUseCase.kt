/*
 * Gives the current user id, or "" when the repository has none.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class UserIdUseCase(
    private val userRepository: UserRepository,
) {
    fun getUserId(): String = userRepository.currentUserId().orEmpty()
}
