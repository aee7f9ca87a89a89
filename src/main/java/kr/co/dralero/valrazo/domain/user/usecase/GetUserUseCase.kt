/*
 * Gets a user by id from the repository, passing the result back unchanged.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class GetUserUseCase(
    private val userRepository: UserRepository,
) {

    fun getUser(
        userId: Int,
    ) = userRepository.getUser(userId)

}
