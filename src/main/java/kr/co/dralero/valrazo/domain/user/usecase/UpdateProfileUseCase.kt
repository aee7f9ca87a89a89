/*
 * Sends an update-profile request to the repository as given, returning its result.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository
import usermodel.UpdateProfileRequest

class UpdateProfileUseCase(
    private val userRepository: UserRepository,
) {
    fun updateProfile(request: UpdateProfileRequest) = userRepository.updateProfile(request)
}
