/*
 * Signs a user in with Naver in two steps: authenticate gets the OAuth token, and only on its
 * success does the profile API run and hand the e-mail and name to the callback. Failures and
 * errors of either step end in fail, so the callback gets one message carrying the provider's
 * code. logout ends the SDK session, and unlink asks the server to delete the token.
 */
package kr.co.dralero.valrazo.presentation.thirdparty

import androidx.fragment.app.FragmentActivity
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.oauth.NidOAuthLogin
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

/**
 * Naver sign-in: authenticates, then reads the e-mail and name from the profile API. An account
 * without an e-mail is a failure.
 */
class NaverLogin(private val fragmentActivity: FragmentActivity) {

    fun login(callback: SocialLoginCallback) {
        NaverIdLoginSDK.authenticate(fragmentActivity, object : OAuthLoginCallback {
            override fun onSuccess() {
                NidOAuthLogin().callProfileApi(object : NidProfileCallback<NidProfileResponse> {
                    override fun onSuccess(result: NidProfileResponse) {
                        val email = result.profile?.email
                        if (email.isNullOrEmpty()) {
                            callback.onFailure(ThirdPartyFailure(message = "네이버 계정의 이메일을 가져올 수 없어요.", logMessage = "naver: no email"))
                        } else {
                            callback.onEmailLogin(email, result.profile?.name)
                        }
                    }

                    // Profile failures give an HTTP status and errors give an SDK error code; both
                    // become the failure's code.
                    override fun onFailure(httpStatus: Int, message: String) = fail(callback, httpStatus, message)

                    override fun onError(errorCode: Int, message: String) = fail(callback, errorCode, message)
                })
            }

            override fun onFailure(httpStatus: Int, message: String) = fail(callback, httpStatus, message)

            override fun onError(errorCode: Int, message: String) = fail(callback, errorCode, message)
        })
    }

    /**
     * The user always gets the same text; the provider's own message goes only into the log
     * message.
     */
    private fun fail(callback: SocialLoginCallback, code: Int, message: String) {
        callback.onFailure(ThirdPartyFailure(code = code, message = "네이버 로그인에 실패했어요.", logMessage = "naver: $message"))
    }

    fun logout() {
        NaverIdLoginSDK.logout()
    }

    fun unlink() {
        NidOAuthLogin().callDeleteTokenApi(fragmentActivity, object : OAuthLoginCallback {
            // All three outcomes are dropped, so the caller never learns whether the token was
            // deleted.
            override fun onSuccess() = Unit
            override fun onFailure(httpStatus: Int, message: String) = Unit
            override fun onError(errorCode: Int, message: String) = Unit
        })
    }
}
