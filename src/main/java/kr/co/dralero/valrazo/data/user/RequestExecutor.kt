/*
 * Holds one UserRequest and sends it through whichever UserWebService is passed in, returning what
 * send gives back.
 */
package kr.co.dralero.valrazo.data.user

import ng.UserRequest
import ng.UserResponse
import tc.UserWebService

private class RequestExecutor(
    private val request: UserRequest
) {
    fun execute(service: UserWebService): UserResponse {
        return service.send(request)
    }
}
