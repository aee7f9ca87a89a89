package kr.co.dralero.valrazo.data.user

import sc.UserCheckResult
import v8.p_2
import v8.t_2

private object ThrowableToErrorResult {

    fun toErrorResult(it: Throwable): t_2<UserCheckResult> {
        // The throwable is first converted to a UserCheckResult, then wrapped by p_2.q.
        return p_2.q(UserCheckResult.fromThrowable(it))
    }
}
