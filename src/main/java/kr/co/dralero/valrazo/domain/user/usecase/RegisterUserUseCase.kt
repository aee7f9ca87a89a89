/*
 * Sends a registration request to the repository as given, with no validation here.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository
import usermodel.RegisterUserRequest

class RegisterUserUseCase(
    private val userRepository: UserRepository,
) {
    fun registerUser(
        user: RegisterUserRequest
    ) = userRepository.registerUser(user)
}
