package config

/** The app's version and the device id, as the web pages and the sign-in log get them. */
interface ConfigurationProvider {
    fun getVersionCode(): Int
    fun getDeviceId(): String
    fun getVersionName(): String
}
