package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class GetUserSessionIdUseCase(
    private val userRepository: UserRepository,
) {
    /** The session id the web pages take (valrazo_session_id); null when signed out. */
    fun getUserSessionId(): String? = userRepository.getSessionId()
}
