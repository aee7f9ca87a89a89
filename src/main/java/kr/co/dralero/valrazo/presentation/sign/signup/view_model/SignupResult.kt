/*
 * A closed set of result states. Both remote cases carry a message string, and Error carries the
 * Throwable.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view_model

sealed class SignupResult {
    object Loading : SignupResult()

    object Empty : SignupResult()

    object Cancelled : SignupResult()

    object Done : SignupResult()

    data class RemoteSuccess(val message: String) : SignupResult()

    data class RemoteFailure(val message: String) : SignupResult()

    data class Error(val throwable: Throwable) : SignupResult()
}
