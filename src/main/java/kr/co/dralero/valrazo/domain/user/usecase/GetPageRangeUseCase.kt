package kr.co.dralero.valrazo.domain.user.usecase

import user.UserRepository

class GetPageRangeUseCase(
    private val userRepository: UserRepository,
) {
    /**
     * Index and limit go to the repository without any range check.
     */
    fun getPageRange(index: Int, limit: Int) = userRepository.getPageRange(index, limit)
}
