/*
 * Sends a withdrawal request to the repository as given, returning its result.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository
import usermodel.WithdrawUserRequest

class WithdrawUserUseCase(
    private val userRepository: UserRepository,
) {
    fun withdrawUser(
        user: WithdrawUserRequest
    ) = userRepository.withdrawUser(user)
}
