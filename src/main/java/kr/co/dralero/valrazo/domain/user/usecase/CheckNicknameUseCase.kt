/*
 * Suspends while the repository checks the nickname; a null nickname is passed on.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class CheckNicknameUseCase(
    private val userRepository: UserRepository,
) {
    suspend fun checkNickname(nickname: String?) = userRepository.checkNickname(nickname)
}
