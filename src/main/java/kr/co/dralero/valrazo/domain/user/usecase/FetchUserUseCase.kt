/*
 * Fetches a user by id through the repository, returning its result unchanged.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class FetchUserUseCase(
    private val userRepository: UserRepository
) {
    fun fetchUser(id: Int) = userRepository.fetchUser(id)
}
