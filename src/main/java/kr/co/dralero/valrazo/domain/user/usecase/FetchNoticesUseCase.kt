package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class FetchNoticesUseCase(
    private val userRepository: UserRepository,
) {
    /**
     * Whether the signed-in member has passed the identity check (both callers read it as a Boolean).
     */
    fun fetchNotices() = userRepository.fetchNotices().map { it.isVerified }

    /** Whether a member is signed in on this device. */
    fun isLoggedIn() = userRepository.getUserToken() != null
}
