package kr.co.dralero.valrazo.data.signin.model

/** The signing-in user that the sign-in screen is opened with. */
class SignInUser
