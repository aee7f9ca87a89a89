package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import kr.co.dralero.valrazo.presentation.signup.model.SignupUser

sealed class SignUpEvent {
    object EmptyInputEvent : SignUpEvent()
    /**
     * ValidEvent is the only birth-year event that carries a value, an age.
     */
    data class ValidEvent(val age: Int) : SignUpEvent()
    object UnderAgeErrorEvent : SignUpEvent()
    object OverAgeErrorEvent : SignUpEvent()
    object IdleEvent : SignUpEvent()

    // The e-mail step: how the address check ended.
    object EmailReset : SignUpEvent()
    object EmailCleared : SignUpEvent()
    object EmailValidationError : SignUpEvent()
    object EmailValidationSuccess : SignUpEvent()
    data class DataReceiveFailed(val throwable: Throwable) : SignUpEvent()
    data class EmailInputError(val message: String) : SignUpEvent()
    data class PasswordInputError(val message: String) : SignUpEvent()
    // The address is registered already, by e-mail or with a provider.
    object SignUpFailureEmail : SignUpEvent()
    object SignUpFailureApple : SignUpEvent()
    object SignUpFailureFacebook : SignUpEvent()
    object SignUpFailureGoogle : SignUpEvent()
    object SignUpFailureKakao : SignUpEvent()
    object SignUpFailureNaver : SignUpEvent()

    // The wizard: which step comes next, and the completed sign-up.
    object ShowNickname : SignUpEvent()
    object ShowGender : SignUpEvent()
    object ShowSkin : SignUpEvent()
    object ShowScalp : SignUpEvent()
    data class Complete(val signupUser: SignupUser) : SignUpEvent()
}
