package auth

/**
 * Whether someone is signed in, as the app-wide [Session] says.
 */
class AuthState(private val session: Session) {
    val isSignedIn: Boolean
        get() = session.isSignedIn
}
