/*
 * Signs a user in with Facebook and reports the account's e-mail and name to a
 * SocialLoginCallback. login registers its result handlers on the shared LoginManager and starts
 * the SDK's login. The SDK's answer reaches those handlers only once the host screen passes its
 * activity result to handleActivityResult, which forwards it to the same callbackManager. On
 * success, a second, asynchronous Graph request reads the profile before the callback hears
 * anything.
 */
package kr.co.dralero.valrazo.presentation.thirdparty

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * Facebook sign-in: asks for the e-mail permission, then reads the account's e-mail and name with a
 * Graph "me" request. An account without an e-mail is a failure.
 */
class FacebookLogin(private val fragmentActivity: FragmentActivity) {

    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    fun login(callback: SocialLoginCallback, activity: Activity) {
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val request = GraphRequest.newMeRequest(result.accessToken) { json, _ ->
                    val email = json?.optString("email").orEmpty()
                    if (email.isEmpty()) {
                        callback.onFailure(ThirdPartyFailure(message = "Facebook 계정의 이메일을 가져올 수 없어요.", logMessage = "facebook: no email"))
                    } else {
                        callback.onEmailLogin(email, json?.optString("name")?.ifEmpty { null })
                    }
                }
                // The Graph API returns only the fields asked for, so the e-mail must be among
                // them for the check above to pass.
                request.parameters = android.os.Bundle().apply { putString("fields", "id,name,email") }
                request.executeAsync()
            }

            override fun onCancel() {
                callback.onFailure(ThirdPartyFailure(message = "Facebook 로그인을 취소했어요.", logMessage = "facebook: cancelled"))
            }

            override fun onError(error: FacebookException) {
                callback.onFailure(ThirdPartyFailure(message = "Facebook 로그인에 실패했어요.", logMessage = "facebook: ${error.message}"))
            }
        })
        loginManager.logInWithReadPermissions(activity, PERMISSIONS)
    }

    /**
     * Must be called from the host's onActivityResult; otherwise none of the handlers registered
     * in login runs.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private val PERMISSIONS = listOf("email", "public_profile")
    }
}
