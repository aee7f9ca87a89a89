package domain

import io.reactivex.Single
import usecase.SignUpCheckNicknameUseCase

/**
 * Suggests a nickname for sign-up: a random word pair with a number, checked with the server like a
 * typed one; a taken suggestion is replaced by another (at most [ATTEMPTS] tries).
 */
class GetRandomNicknameUseCase(private val checkNicknameUseCase: SignUpCheckNicknameUseCase) {

    data class RandomNickname(val nickname: String, val message: String)

    fun execute(): Single<RandomNickname> = attempt(ATTEMPTS)

    private fun attempt(left: Int): Single<RandomNickname> {
        val nickname = FIRST.random() + SECOND.random() + (10..99).random()
        return checkNicknameUseCase.execute(nickname).flatMap { response ->
            when {
                response is CheckNicknameResponse.Failure -> Single.error<RandomNickname>(response.error)
                response is CheckNicknameResponse.Success && response.isAvailable -> Single.just(RandomNickname(nickname, response.message))
                left > 1 -> attempt(left - 1)
                else -> Single.error<RandomNickname>(IllegalStateException("no free nickname found"))
            }
        }
    }

    companion object {
        private const val ATTEMPTS = 3
        private val FIRST = listOf("촉촉한", "맑은", "상큼한", "보송한", "포근한")
        private val SECOND = listOf("토너", "세럼", "크림", "미스트", "앰플")
    }
}
