/*
 * Reads the user token from the repository; a null token becomes an empty string.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class GetUserTokenUseCase(
    private val userRepository: UserRepository,
) {
    fun getUserToken() = userRepository.getUserToken().orEmpty()
}
