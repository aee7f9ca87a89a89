/*
 * Exposes the repository's settings observation without adding any logic.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class ObserveSettingsUseCase(
    private val userRepository: UserRepository,
) {
    fun observeSettings() = userRepository.observeSettings()
}
