/*
 * Forwards the current and new password values to the repository in the same order, with no checks
 * here.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ChangePasswordUseCase(
    private val userRepository: UserRepository,
) {
    fun changePassword(currentEncryptedPassword: String, newEncryptedPassword: String) = userRepository.changePassword(
        currentEncryptedPassword,
        newEncryptedPassword
    )
}
