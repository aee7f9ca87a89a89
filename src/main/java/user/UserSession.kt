package user

import auth.Session

/** The member the web screens act for, as the app-wide [Session] keeps them. */
class UserSession(private val session: Session) {
    val isSignedIn: Boolean
        get() = session.isSignedIn

}
