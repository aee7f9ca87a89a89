/*
 * Suspends while the repository saves the profile; a nullable token and profile pass through, and
 * the method returns Unit.
 */
package kr.co.dralero.valrazo.domain.user.usecase

import profile.Profile
import user.UserRepository

class SaveProfileUseCase(
    private val userRepository: UserRepository,
) {
    suspend fun saveProfile(userToken: String?, profile: Profile?) {
        userRepository.saveProfile(userToken, profile)
    }
}
