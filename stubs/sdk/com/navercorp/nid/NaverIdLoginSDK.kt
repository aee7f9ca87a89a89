// Stand-in for the Naver login SDK (com.navercorp.nid:oauth), which no registry here serves.
// authenticate succeeds at once; the profile API answers with standInProfile; no network.
package com.navercorp.nid

import android.content.Context
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.profile.data.NidProfile

object NaverIdLoginSDK {

    /** The profile the stand-in signs in as; null makes authenticate fail. */
    var standInProfile: NidProfile? = NidProfile(email = "naver.tester@example.com", name = "네이버 테스터")

    private var accessToken: String? = null

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) = Unit

    fun authenticate(context: Context, callback: OAuthLoginCallback) {
        if (standInProfile == null) {
            callback.onFailure(401, "Naver login failed (stand-in without profile)")
        } else {
            accessToken = "standin-naver-access-token"
            callback.onSuccess()
        }
    }

    fun getAccessToken(): String? = accessToken

    fun logout() {
        accessToken = null
    }
}
