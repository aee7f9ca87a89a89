package kr.co.dralero.valrazo.domain.user.usecase

import user.User
import user.UserRepository

class GetSignedInUserUseCase(
    private val userRepository: UserRepository,
) {
    /** The signed-in user; an empty User (id 0) when no one is signed in. */
    fun getUser(): User = userRepository.getUserInfo() ?: User()

    /** Same as [getUser]. */
    fun execute(): User = getUser()
}
