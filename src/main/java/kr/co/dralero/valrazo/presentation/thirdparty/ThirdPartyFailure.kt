package kr.co.dralero.valrazo.presentation.thirdparty

/**
 * Why a provider sign-in (Kakao, Naver, Google, Facebook) failed: the provider's error [code] if it
 * gave one, the [message] shown to the user and a [logMessage] for the sign-in log.
 */
data class ThirdPartyFailure(
    val code: Int? = null,
    val message: String,
    val logMessage: String? = null
)
