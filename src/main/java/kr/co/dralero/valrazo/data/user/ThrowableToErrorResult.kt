package kr.co.dralero.valrazo.data.user

import sc.UserCheckResult
import io.reactivex.Single
import io.reactivex.SingleSource

private object ThrowableToErrorResult {

    fun toErrorResult(throwable: Throwable): SingleSource<UserCheckResult> {
        // The throwable is first converted to a UserCheckResult, then wrapped by Single.just.
        return Single.just(UserCheckResult.fromThrowable(throwable))
    }
}
