/*
 * Returns the repository's profile fetch result unchanged, adding no logic.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class FetchProfileUseCase(
    private val userRepository: UserRepository,
) {
    fun fetchProfile() = userRepository.fetchProfile()
}
