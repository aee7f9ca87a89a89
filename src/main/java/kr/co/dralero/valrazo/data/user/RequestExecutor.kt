package kr.co.dralero.valrazo.data.user

import ng.UserRequest
import ng.UserResponse
import tc.UserWebService

private class RequestExecutor(
    private val request: UserRequest
) {
    fun execute(it: UserWebService): UserResponse {
        // The same request, fixed at construction, is sent on every call.
        return it.send(request)
    }
}
