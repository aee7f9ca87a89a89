/*
 * Suspends until the repository's logout call finishes, then returns its result.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class LogoutUseCase(
    private val userRepository: UserRepository,
) {
    suspend fun logout() = userRepository.logout()
}
