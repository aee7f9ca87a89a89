package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import base.BaseViewModel
import request.SignupRequest

/** Starts the request of an e-mail sign-up (the address and password come from the e-mail step). */
class SimilarColorProductAdapter : BaseViewModel() {
    fun createSignUpRequest(): SignupRequest = SignupRequest()
}
