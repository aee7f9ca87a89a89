/*
 * Starts a social login through one of four provider wrappers chosen by RegisterType and relays
 * their results to a SocialLoginListener. The wrappers are built once from the FragmentActivity
 * given to the constructor. login wraps the caller's listener in a SocialLoginCallback that adds
 * the register type to email results. Provider flows that come back through activity results need
 * the host to forward onActivityResult here, and it reaches only the Facebook and Google wrappers.
 */
package kr.co.dralero.valrazo.presentation.util

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kr.co.dralero.valrazo.presentation.thirdparty.FacebookLogin
import kr.co.dralero.valrazo.presentation.thirdparty.GoogleLogin
import kr.co.dralero.valrazo.presentation.thirdparty.KakaoLogin
import kr.co.dralero.valrazo.presentation.thirdparty.NaverLogin
import kr.co.dralero.valrazo.presentation.thirdparty.SocialLoginCallback
import kr.co.dralero.valrazo.presentation.thirdparty.ThirdPartyFailure
import logging.AppLogger
import register.RegisterType

class SocialLoginLauncher(private val fragmentActivity: FragmentActivity) {
    interface SocialLoginListener {
        fun onFailure(failure: ThirdPartyFailure)
        fun onIntentRequired(intent: Intent, requestCode: Int)
        fun onEmailLogin(registerType: RegisterType, email: String, name: String?)
    }

    private class SocialLoginCallbackHolder(
        val callback: SocialLoginListener,
        val registerType: RegisterType,
    )

    /**
     * One wrapper per provider lives as long as this launcher, so logout, unlink and result
     * handling all act on the same instances that started the login.
     */
    private var facebookLogin = FacebookLogin(fragmentActivity)
    private var googleLogin = GoogleLogin(fragmentActivity)
    private var naverLogin = NaverLogin(fragmentActivity)
    private var kakaoLogin = KakaoLogin(fragmentActivity)

    /**
     * Only Google and Naver support logout and unlink here; every other type is a no-op.
     */
    fun logout(registerType: RegisterType) {
        when (registerType) {
            RegisterType.GOOGLE -> googleLogin.logout()
            RegisterType.NAVER -> naverLogin.logout()
            else -> {}
        }
    }

    fun unlink(registerType: RegisterType) {
        when (registerType) {
            RegisterType.GOOGLE -> googleLogin.unlink()
            RegisterType.NAVER -> naverLogin.unlink()
            else -> {}
        }
    }

    /**
     * Naver and Kakao get no activity results through this method.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        facebookLogin.handleActivityResult(requestCode, resultCode, data)
        googleLogin.handleActivityResult(requestCode, resultCode, data)
    }

    fun login(
        registerType: RegisterType,
        activity: Activity,
        callback: SocialLoginListener,
    ) {
        val socialLoginCallbackHolder = SocialLoginCallbackHolder(callback, registerType)
        // Adapts the provider callback to the listener. Failures and intent requests pass through
        // unchanged, and email results gain the registerType given to login.
        val loginCallback = object : SocialLoginCallback {
            override fun onFailure(failure: ThirdPartyFailure) {
                callback.onFailure(failure)
            }

            override fun onIntentRequired(intent: Intent, requestCode: Int) {
                callback.onIntentRequired(intent, requestCode)
            }

            override fun onEmailLogin(email: String, name: String?) {
                callback.onEmailLogin(registerType, email, name)
            }
        }

        // Facebook and Google receive the activity passed to login, while Naver and Kakao take
        // only the callback. Unsupported types log a warning, and the listener is never called.
        when (registerType) {
            RegisterType.FACEBOOK -> facebookLogin.login(loginCallback, activity)
            RegisterType.GOOGLE -> googleLogin.login(loginCallback, activity)
            RegisterType.NAVER -> naverLogin.login(loginCallback)
            RegisterType.KAKAO -> kakaoLogin.login(loginCallback)
            else -> AppLogger.warn("$registerType registerType is not supported.")
        }
    }
}
