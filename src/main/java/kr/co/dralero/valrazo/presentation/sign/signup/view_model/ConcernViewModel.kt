package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import base.BaseViewModel
import request.SignupRequest

/** Starts the request of a provider's sign-up with the address the provider gave. */
class ConcernViewModel : BaseViewModel() {
    var email: String? = null

    fun createSignUpRequest(): SignupRequest = SignupRequest(email = email)
}
