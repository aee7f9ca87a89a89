package kr.co.dralero.valrazo.presentation.authentication

/** The end of an identity check started by [AuthenticationHelper] for the page's callback id. */
interface AuthenticationCallback {
    fun onSuccess(callbackId: String?)
    fun onFailure(callbackId: String?)
    /** The check screen was closed before it ended. */
    fun onDismiss()
}
