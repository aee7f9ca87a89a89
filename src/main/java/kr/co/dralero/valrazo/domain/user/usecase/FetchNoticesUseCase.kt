package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class FetchNoticesUseCase(
    private val userRepository: UserRepository,
) {
    /**
     * Gives back the repository result directly; no mapping is added.
     */
    fun fetchNotices() = userRepository.fetchNotices()
}
