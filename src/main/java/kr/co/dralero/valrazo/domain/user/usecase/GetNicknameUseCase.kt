/*
 * Reads the nickname from the repository; null becomes an empty string.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class GetNicknameUseCase(
    private val userRepository: UserRepository,
) {
    fun getNickname() = userRepository.getNickname().orEmpty()
}
