package kr.co.dralero.valrazo.presentation.sign.signup.view_model

/** What became of the typed password on its way to the server. */
sealed class PasswordState {
    /** The password could not be prepared (encrypted) for sending. */
    object Encrypted : PasswordState()
}
