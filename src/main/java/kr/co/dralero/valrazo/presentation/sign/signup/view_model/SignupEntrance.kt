/*
 * A closed set of five cases that callers can match exhaustively. Only EntranceSignUp carries
 * data, a SignupUser.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view_model

import kr.co.dralero.valrazo.presentation.signup.model.SignupUser

sealed class SignupEntrance {

    object EntranceLogin : SignupEntrance()

    data class EntranceSignUp(val signupUser: SignupUser) : SignupEntrance()

    object EntranceGuest : SignupEntrance()

    object EntranceBack : SignupEntrance()

    object EntranceClose : SignupEntrance()
}
