package ng

/** The answer of a [UserRequest]. */
class UserResponse(val code: Int, val body: String?)
