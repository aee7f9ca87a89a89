package kr.co.dralero.valrazo.presentation.thirdparty

import androidx.fragment.app.FragmentActivity
import com.kakao.sdk.user.UserApiClient

/**
 * Kakao sign-in: through KakaoTalk when it is installed, else the Kakao account page; then reads
 * the account's e-mail and nickname. An account without an e-mail is a failure.
 */
class KakaoLogin(private val fragmentActivity: FragmentActivity) {

    fun login(callback: SocialLoginCallback) {
        val client = UserApiClient.instance
        val onToken: (com.kakao.sdk.auth.model.OAuthToken?, Throwable?) -> Unit = { token, error ->
            if (token == null) {
                callback.onFailure(ThirdPartyFailure(message = "카카오 로그인에 실패했어요.", logMessage = "kakao: ${error?.message}"))
            } else {
                client.me { user, meError ->
                    val email = user?.kakaoAccount?.email
                    if (email.isNullOrEmpty()) {
                        callback.onFailure(ThirdPartyFailure(message = "카카오 계정의 이메일을 가져올 수 없어요.", logMessage = "kakao: ${meError?.message ?: "no email"}"))
                    } else {
                        callback.onEmailLogin(email, user.kakaoAccount?.profile?.nickname)
                    }
                }
            }
        }
        if (client.isKakaoTalkLoginAvailable(fragmentActivity)) {
            client.loginWithKakaoTalk(fragmentActivity, onToken)
        } else {
            client.loginWithKakaoAccount(fragmentActivity, onToken)
        }
    }
}
