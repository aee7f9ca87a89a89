/*
 * Keeps the signed-in state in Session and turns sign-in results into navigation. A success with a
 * token and a user starts the session and notifies the listener. A provider account with no member
 * opens sign-up, and a 409 naming another register type asks the listener to switch. startSession
 * also stores the last register type and e-mail in SharedPreferences. Other failures show a toast
 * and call the caller's onFailure. logout clears the session and can open the entrance screen.
 */
package signin

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import app.auth.SignInResponse
import app.intent.CreateSignUpIntent
import app.intent.ShareIntentFactory
import app.intent.TabIntentFactory
import auth.Session
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.user.UserDataManager
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.sign.signup.view.NewSignUpActivity
import register.RegisterType
import retrofit2.HttpException
import user.User

/**
 * The [SignInManager] of the app: the session lives in [Session] (SharedPreferences); the last
 * register type used is kept under [Session.KEY_LAST_SIGN_IN_REGISTER_TYPE] for the entrance screen.
 * A provider account without a member opens the sign-up ([createNewSignUpIntent]).
 */
class SessionSignInManager @JvmOverloads constructor(
    private val session: Session,
    private val sharedPreferences: SharedPreferences,
    private val mainIntent: TabIntentFactory,
    private val createEntranceIntent: ShareIntentFactory,
    private val createNewSignUpIntent: CreateSignUpIntent = NewSignUpActivity.IntentFactory()
) : SignInManager {

    /**
     * A single slot: the last setSignInListener call wins, and null detaches it.
     */
    private var listener: SignInListener? = null

    override val isSignedIn: Boolean
        get() = session.isSignedIn

    override val user: User?
        get() = session.user

    override fun setSignInListener(listener: SignInListener?) {
        this.listener = listener
    }

    /**
     * An unknown register type makes RegisterType.from return null, which skips both the
     * register-type write and the e-mail write, though the session is still saved.
     */
    override fun startSession(accessToken: String, user: User) {
        session.save(accessToken, user)
        RegisterType.from(user.registerType)?.let {
            saveLastRegisterType(it)
            // The e-mail sign-in screen offers the address of the last e-mail sign-in; other types clear it.
            UserDataManager(sharedPreferences).saveEmail(sharedPreferences, if (it == RegisterType.EMAIL) user.email.orEmpty() else "")
        }
    }

    /**
     * The user is saved with a null token. Only SIGN_IN opens the home tab; other types just save
     * the user.
     */
    override fun signIn(context: Context, user: User, signInType: SignInType) {
        session.save(null, user)
        if (signInType == SignInType.SIGN_IN) {
            val intent = mainIntent.newIntentForTabs(context, MainTab.HOME, null, null, false)
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from home does not return
            // to the sign-in screens. NEW_TASK also lets a non-activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    override fun handleSignInResult(context: Context, result: Result<SignInResponse>?, onFailure: () -> Unit) {
        // A null result does nothing and does not call onFailure.
        if (result == null) return
        result.onSuccess { response ->
            val user = response.user
            val accessToken = response.accessToken
            // All three must hold. A SUCCESS status that lacks a user or a token falls into the
            // sign-up branch.
            if (response.status == STATUS_SUCCESS && user != null && accessToken != null) {
                startSession(accessToken, user)
                // The flag is true here and false on every other path.
                SignInManager.showSignInFailure(context, true)
                listener?.onSignInSuccess(user)
            } else {
                // NEEDS_SIGN_UP: no account for this provider yet; its address and user id start the sign-up.
                SignInManager.showSignInFailure(context, false)
                val type = RegisterType.from(response.registerType)
                // E-mail accounts and answers missing either id never open sign-up. They get the
                // toast and onFailure instead.
                if (type != null && type != RegisterType.EMAIL && !response.thirdPartyUserId.isNullOrEmpty() && !response.email.isNullOrEmpty()) {
                    context.startActivity(createNewSignUpIntent.create(context, type, response.email, response.thirdPartyUserId))
                } else {
                    Toast.makeText(context, R.string.sign_in_needs_sign_up, Toast.LENGTH_SHORT).show()
                    onFailure()
                }
            }
        }.onFailure { error ->
            SignInManager.showSignInFailure(context, false, (error as? HttpException)?.code())
            // The body is parsed only for HTTP errors. Other throwables leave body null, so they
            // skip the 409 check and use their own message.
            val body = (error as? HttpException)?.let { errorBody(it) }
            // Reads data.register_type only when it is a primitive. A value RegisterType.from does
            // not know gives null and leads to the toast.
            val otherType = body?.getAsJsonObject("data")?.get("register_type")
                ?.takeIf { it.isJsonPrimitive }?.asString?.let { RegisterType.from(it) }
            // Without a listener a 409 is handled like any other failure.
            if (error is HttpException && error.code() == 409 && otherType != null && listener != null) {
                listener?.onRegisterRequired(otherType)
            } else {
                // The server's message wins, then the throwable's message, then an empty toast.
                val message = body?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: error.message ?: ""
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                onFailure()
            }
        }
    }

    override fun logout(context: Context, navigateToEntrance: Boolean) {
        session.clear()
        if (navigateToEntrance) {
            context.startActivity(createEntranceIntent.createIntent(context))
        }
    }

    private fun saveLastRegisterType(registerType: RegisterType) {
        sharedPreferences.edit().putString(Session.KEY_LAST_SIGN_IN_REGISTER_TYPE, registerType.value).apply()
    }

    /**
     * Malformed JSON, or a body that is not an object, throws a RuntimeException during parsing
     * and gives null.
     */
    private fun errorBody(e: HttpException): JsonObject? = try {
        e.response()?.errorBody()?.string()?.let { JsonParser.parseString(it).asJsonObject }
    } catch (ex: RuntimeException) {
        null
    }

    companion object {
        /**
         * Compared exactly, so a status in another case counts as not signed in.
         */
        private const val STATUS_SUCCESS = "SUCCESS"
    }
}
