package crypto

/**
 * The password as a sign-up sends it. The app's other sign-in and password calls send the
 * password as typed, so this does the same.
 */
object Encryptor {
    fun encrypt(email: String, password: String): String = password
}
