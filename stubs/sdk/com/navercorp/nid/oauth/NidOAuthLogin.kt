// Stand-in for com.navercorp.nid.oauth (Naver login SDK, not served): callbacks and the profile / token calls.
package com.navercorp.nid.oauth

import android.content.Context
import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

interface OAuthLoginCallback {
    fun onSuccess()
    fun onFailure(httpStatus: Int, message: String)
    fun onError(errorCode: Int, message: String)
}

class NidOAuthLogin {

    fun callProfileApi(callback: NidProfileCallback<NidProfileResponse>) {
        val profile = NaverIdLoginSDK.standInProfile
        if (NaverIdLoginSDK.getAccessToken() == null || profile == null) {
            callback.onFailure(401, "Naver: not logged in")
        } else {
            callback.onSuccess(NidProfileResponse(resultCode = "00", message = "success", profile = profile))
        }
    }

    fun callDeleteTokenApi(context: Context, callback: OAuthLoginCallback) {
        // Clears the login locally with no server request, unlike the SDK, which revokes the token
        // remotely.
        NaverIdLoginSDK.logout()
        callback.onSuccess()
    }
}
