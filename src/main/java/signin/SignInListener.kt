package signin

import register.RegisterType
import user.User

/**
 * Told by [SignInManager] how a sign-in request ended.
 */
interface SignInListener {
    /** The server signed [user] in; its session is already stored. */
    fun onSignInSuccess(user: User)

    /** The address belongs to an account of [registerType]; the screen signs in with that provider. */
    fun onRegisterRequired(registerType: RegisterType)
}
