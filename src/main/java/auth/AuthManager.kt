package auth

/** Whether a member is signed in, for the screens that let only members act (comments). */
class AuthManager(private val session: Session) {
    val isSignedIn: Boolean get() = session.isSignedIn
}
