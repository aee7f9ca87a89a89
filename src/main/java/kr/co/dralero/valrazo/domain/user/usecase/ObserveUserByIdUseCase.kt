/*
 * Observes by id through the user repository, passing its result through.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveUserByIdUseCase(
    private val userRepository: UserRepository,
) {
    fun observeById(id: Int) = userRepository.observeById(id)
}
