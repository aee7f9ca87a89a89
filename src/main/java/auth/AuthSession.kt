package auth

/**
 * The credentials the commerce web pages are opened with: the access token of the app-wide
 * [Session], sent as the `access_token` cookie and the Authorization header.
 */
class AuthSession(private val session: Session) {
    val accessToken: String?
        get() = session.accessToken
}
