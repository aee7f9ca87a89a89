// Stand-in for the Kakao SDK v2 user module (com.kakao.sdk:v2-user), which no registry here serves.
// Signs in at once as a test account (standInAccount) and answers `me` with it; no network.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Profile
import com.kakao.sdk.user.model.User

class UserApiClient private constructor() {

    /** The account the stand-in signs in as; null makes every sign-in fail. */
    var standInAccount: Account? = Account(email = "kakao.tester@example.com", profile = Profile(nickname = "카카오 테스터"))

    private var token: OAuthToken? = null

    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        loginWithKakaoAccount(context, callback)

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) {
        if (standInAccount == null) {
            callback(null, IllegalStateException("Kakao login failed (stand-in without account)"))
        } else {
            token = OAuthToken(accessToken = "standin-kakao-access-token")
            callback(token, null)
        }
    }

    fun me(callback: (user: User?, error: Throwable?) -> Unit) {
        val account = standInAccount
        if (token == null || account == null) callback(null, IllegalStateException("Kakao: not logged in"))
        else callback(User(id = 1L, kakaoAccount = account), null)
    }

    fun logout(callback: (error: Throwable?) -> Unit) {
        token = null
        callback(null)
    }

    fun unlink(callback: (error: Throwable?) -> Unit) {
        token = null
        callback(null)
    }

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }
    }
}
