package database

import auth.Session
import user.User

/**
 * The signed-in user as the local store keeps it (the session in the preferences).
 */
class UserDao(private val session: Session) {

    val userId: Int?
        get() = session.user?.id

    val userName: String?
        get() = session.user?.nickname

    /** The stored user, or null when no one is signed in. */
    fun selectAnyOne(): User? = session.user
}
