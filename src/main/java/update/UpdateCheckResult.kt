package update

/** Whether a newer version of the app is on the store. */
sealed class UpdateCheckResult {
    class Available(val versionCode: Int) : UpdateCheckResult()
    class Unavailable(val updateAvailability: Int, val availableVersionCode: Int) : UpdateCheckResult()
}
