package ed

/** The answer to a request to change the login e-mail (auth/send-change-login-type-email). */
sealed class EmailStatus {
    /** The mail that confirms the change went out to [email]. */
    data class Sent(val email: String?) : EmailStatus()

    /** Refused: [reason] (the server's, e.g. ALREADY_REGISTERED or INVALID_FORMAT), or the request failed. */
    data class Refused(val reason: String?) : EmailStatus()
}
