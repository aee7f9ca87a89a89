package kr.co.dralero.valrazo.presentation.thirdparty

import android.content.Intent

/** What a provider sign-in (Kakao, Naver, Google, Facebook) reports back. */
interface SocialLoginCallback {
    fun onFailure(failure: ThirdPartyFailure)

    /** The provider's screen must be started for a result with [requestCode] (Google). */
    fun onIntentRequired(intent: Intent, requestCode: Int)

    /** The provider signed the user in and gave the account's e-mail and name. */
    fun onEmailLogin(email: String, name: String?)
}
