package tc

import ng.UserRequest
import ng.UserResponse

/** Sends a member request and gives its answer. */
fun interface UserWebService {
    fun send(request: UserRequest): UserResponse
}
