/*
 * Passes a category index and its push items to the repository, returning its result unchanged.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class UpdatePushSettingsUseCase(
    private val userRepository: UserRepository,
) {
    fun updatePushSettings(
        categoryIdx: Int, pushes: List<PushItem>
    ) = userRepository.updatePushSettings(categoryIdx, pushes)
}
