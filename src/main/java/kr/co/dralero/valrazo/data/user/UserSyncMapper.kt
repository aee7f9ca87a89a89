package kr.co.dralero.valrazo.data.user

import gb.User
import i9.a_2
import app.reward.PointRequest
import v8.t_2

private class UserSyncMapper(
    private val eventIndex: String,
    private val deviceId: String,
    private val applicationId: String,
    private val repository: UserRepositoryImpl,
) {
    operator fun invoke(user: User): t_2<*> {
        // Only user.id varies between calls; every other request field is fixed at construction,
        // and the flag is always true.
        val request = PointRequest(
            eventIndex,
            deviceId,
            applicationId,
            true
        )
        return repository.webService
            .blockUserLocally(user.id, request)
            .z(a_2.b())
    }
}
