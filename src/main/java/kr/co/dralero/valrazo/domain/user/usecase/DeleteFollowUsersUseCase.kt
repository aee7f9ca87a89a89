package kr.co.dralero.valrazo.domain.user.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Stops following the user; emits the new state (false). */
class DeleteFollowUsersUseCase(
    private val api: ApiService
) {
    operator fun invoke(userId: Int): Flow<Boolean> = flow {
        api.unfollowUser(userId)
        emit(false)
    }
}
