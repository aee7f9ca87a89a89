package auth

/** The signed-in member's session, as the content screens are given it. */
class SessionManager(val session: Session)
