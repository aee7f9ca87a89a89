package kr.co.dralero.valrazo.presentation.sign.signup.view_model

/** Where the typed nickname stands: its local checks, then the server's answer. */
sealed class NicknameState {
    object Empty : NicknameState()
    object InvalidPattern : NicknameState()
    object InvalidLength : NicknameState()
    /** Passed the local checks; the server check is under way. */
    object Valid : NicknameState()
    data class Available(val message: String) : NicknameState()
    data class Duplicate(val message: String) : NicknameState()
    data class Error(val throwable: Throwable) : NicknameState()
}
