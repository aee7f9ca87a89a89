package kr.co.dralero.valrazo.domain.user.usecase

import app.api.ApiService
import app.mypage.FollowUserRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Follows the user; emits the new state (true). */
class PostFollowUsersUseCase(
    private val api: ApiService
) {
    operator fun invoke(userId: Int): Flow<Boolean> = flow {
        api.followUser(FollowUserRequest(userId))
        emit(true)
    }
}
