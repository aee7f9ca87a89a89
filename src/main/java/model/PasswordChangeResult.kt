/*
 * Outcome of a password change: changed, or failed with its error.
 */
package model

sealed class PasswordChangeResult {
    object Changed : PasswordChangeResult()
    class Failure(val throwable: Throwable) : PasswordChangeResult()
}
