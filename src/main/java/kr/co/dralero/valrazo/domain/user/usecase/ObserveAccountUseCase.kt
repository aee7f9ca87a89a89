/*
 * Exposes the repository's account observation without adding any logic.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveAccountUseCase(
    private val userRepository: UserRepository,
) {
    fun observeAccount() = userRepository.observeAccount()
}
