package account

import register.RegisterType

/** The answer of a sign-up, told the request it answers through [dispatch]. */
open class RegisterState {
    var request: Request? = null
        private set

    fun dispatch(request: Request) {
        this.request = request
    }

    data class Request(val email: String, val thirdPartyUserId: String, val registerType: RegisterType)
}
