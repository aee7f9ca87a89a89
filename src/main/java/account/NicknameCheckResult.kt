package account

/** Whether a nickname can be taken. */
sealed class NicknameCheckResult {
    object Available : NicknameCheckResult()
    class Unavailable(val throwable: Throwable) : NicknameCheckResult()
}
