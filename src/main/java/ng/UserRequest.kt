package ng

/** A request sent through a [tc.UserWebService]. */
class UserRequest(val path: String, val body: Map<String, Any?> = emptyMap())
