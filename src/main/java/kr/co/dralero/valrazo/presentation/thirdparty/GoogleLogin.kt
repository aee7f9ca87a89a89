/*
 * Signs a user in with Google in two halves joined by the stored callback. login saves the
 * callback and asks the caller to start the sign-in intent; handleActivityResult, fed the matching
 * result, reads the account and reports to that callback. logout and unlink act on the same lazily
 * built client.
 */
package kr.co.dralero.valrazo.presentation.thirdparty

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in: hands the sign-in screen to the caller (onIntentRequired with [REQUEST_CODE]) and
 * reads the account's e-mail and name from the result in [handleActivityResult].
 */
class GoogleLogin(private val fragmentActivity: FragmentActivity) {

    private var callback: SocialLoginCallback? = null

    private val client by lazy {
        GoogleSignIn.getClient(
            fragmentActivity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile().build()
        )
    }

    fun login(callback: SocialLoginCallback, activity: Activity) {
        this.callback = callback
        callback.onIntentRequired(client.signInIntent, REQUEST_CODE)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val callback = callback ?: return
        // The callback is cleared before use, so a second result for the same login is dropped by
        // the null check above.
        this.callback = null
        try {
            // getResult throws ApiException when the sign-in failed or was cancelled, and its
            // status code goes into the failure.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val email = account?.email
            if (email.isNullOrEmpty()) {
                callback.onFailure(ThirdPartyFailure(message = "Google 계정의 이메일을 가져올 수 없어요.", logMessage = "google: no email"))
            } else {
                callback.onEmailLogin(email, account.displayName)
            }
        } catch (e: ApiException) {
            callback.onFailure(ThirdPartyFailure(code = e.statusCode, message = "Google 로그인에 실패했어요.", logMessage = "google: ${e.message}"))
        }
    }

    fun logout() {
        client.signOut()
    }

    /**
     * Unlike logout, this also revokes the app's access to the account.
     */
    fun unlink() {
        client.revokeAccess()
    }

    companion object {
        const val REQUEST_CODE = 9001
    }
}
