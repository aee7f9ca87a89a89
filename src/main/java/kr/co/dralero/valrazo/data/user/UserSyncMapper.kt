/*
 * For a given user, builds a PointRequest from the stored event index, device id and application
 * id, then asks the repository's web service to redeem points for that user.
 */
package kr.co.dralero.valrazo.data.user

import user.User
import io.reactivex.schedulers.Schedulers
import app.reward.PointRequest
import io.reactivex.SingleSource

private class UserSyncMapper(
    private val eventIndex: String,
    private val deviceId: String,
    private val applicationId: String,
    private val repository: UserRepositoryImpl,
) {
    operator fun invoke(user: User): SingleSource<*> {
        val request = PointRequest(
            eventIndex,
            deviceId,
            applicationId,
            true
        )
        // The user id is sent as a string, and subscribeOn makes subscription to the returned
        // source happen on the IO scheduler.
        return repository.webservice
            .redeemPoints(user.id.toString(), request)
            .subscribeOn(Schedulers.io())
    }
}
