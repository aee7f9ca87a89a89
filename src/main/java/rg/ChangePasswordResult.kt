package rg

/** The outcome of a password change (PATCH users/me/password). */
sealed class ChangePasswordResult {
    data object Success : ChangePasswordResult()

    /** The server refused the change for another reason, with its [message]. */
    data class Error(val message: String?) : ChangePasswordResult()

    data object InvalidCurrentPassword : ChangePasswordResult()
}
