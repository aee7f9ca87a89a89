package kr.co.dralero.valrazo.presentation.sign.signup.view_model

sealed class SignUpEvent {
    object EmptyInputEvent : SignUpEvent()
    /**
     * Success is the only event that carries a value, an age.
     */
    data class Success(val age: Int) : SignUpEvent()
    object UnderAgeErrorEvent : SignUpEvent()
    object OverAgeErrorEvent : SignUpEvent()
    object IdleEvent : SignUpEvent()
}
