/*
 * Delegates to the repository for user info, returning its result as is.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class GetUserInfoUseCase(
    private val userRepository: UserRepository,
) {
    fun getUserInfo() = userRepository.getUserInfo()
}
