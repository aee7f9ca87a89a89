package signin

import android.content.Context
import android.util.Log
import app.auth.SignInResponse
import register.RegisterType
import user.User

/**
 * Holds who is signed in and runs sign-in and sign-out: the session (access token and user) is kept
 * in the app's SharedPreferences, so it survives restarts.
 */
interface SignInManager {

    /** True while a session (token and user) is stored. */
    val isSignedIn: Boolean

    /** The signed-in user, or null when no one is signed in. */
    val user: User?

    /** The screen told how the next sign-in request ends; null releases the current one. */
    fun setSignInListener(listener: SignInListener?)

    /** Stores [user] as signed in with the server's [accessToken]. Opens no screen. */
    fun startSession(accessToken: String, user: User)

    /**
     * Finishes signing [user] in: stores it in the session and, for [SignInType.SIGN_IN], opens the
     * main screen as a new task. [SignInType.SIGN_IN_AUTO] (app start) opens nothing.
     */
    fun signIn(context: Context, user: User, signInType: SignInType)

    /**
     * Finishes a sign-up: stores the reloaded [user] with the [email] and [registerType] it signed up
     * with (the session started at sign-up keeps its token) and then runs [onSignedIn]. Opens no screen.
     */
    fun signIn(context: Context, user: User, email: String, registerType: RegisterType, onSignedIn: () -> Unit) {
        signIn(context, user.copy(email = email, registerType = registerType.value), SignInType.SIGN_IN_AUTO)
        onSignedIn()
    }

    /**
     * Handles the server's answer to a sign-in request: a signed-in answer starts the session and
     * goes to the listener's onSignInSuccess; an address registered with another provider goes to
     * onRegisterRequired; anything else shows the server's message and calls [onFailure]. A null
     * result does nothing.
     */
    fun handleSignInResult(context: Context, result: Result<SignInResponse>?, onFailure: () -> Unit)

    /** Clears the session; opens the entrance screen when [navigateToEntrance]. */
    fun logout(context: Context, navigateToEntrance: Boolean)

    companion object {
        private const val TAG = "SignInManager"

        /**
         * Records how a sign-in ended; [code] is the provider's error code and [failureLog] its
         * message, if any.
         */
        fun showSignInFailure(context: Context, isSuccess: Boolean, code: Int? = null, failureLog: String? = null) {
            Log.w(TAG, "sign-in result: success=$isSuccess code=$code log=$failureLog (${context.javaClass.simpleName})")
        }
    }
}
