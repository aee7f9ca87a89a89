package sc

import com.google.gson.annotations.SerializedName
import ng.UserInfo

/** The answer of a member check; [error] when the check failed. */
class UserCheckResult(@SerializedName("info") val info: UserInfo = UserInfo(), val error: Throwable? = null) {
    companion object {
        fun fromThrowable(error: Throwable) = UserCheckResult(UserInfo(), error)
    }
}
