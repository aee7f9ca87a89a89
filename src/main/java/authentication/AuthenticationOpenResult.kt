/*
 * Holds the callback id read from the "callbackId" key of a JSON object.
 */
package authentication

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AuthenticationOpenResult(
    @SerializedName("callbackId") val callbackId: String,
) {
    companion object AuthenticationOpenResultCompanion {
        fun parse(param: String): AuthenticationOpenResult {
            // Each call builds a new Gson instance.
            return Gson().fromJson(param, AuthenticationOpenResult::class.java)
        }
    }
}
