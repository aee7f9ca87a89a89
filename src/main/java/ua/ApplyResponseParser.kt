package ua

import com.google.gson.Gson
import retrofit2.HttpException

/**
 * Reads the server's error envelope out of a failed call. Only an HttpException carries one; any
 * other throwable, a missing or unparsable body gives null. The error body can be read only once,
 * so the first parse consumes it.
 */
object ApplyResponseParser {

    private val gson = Gson()

    /** The envelope of [throwable]'s error body, when its HTTP status is [statusCode] (any status when null). */
    fun parse(throwable: Throwable?, statusCode: Int? = null): ApplyResponse<*>? {
        val exception = throwable as? HttpException ?: return null
        if (statusCode != null && exception.code() != statusCode) {
            return null
        }
        val body = try {
            exception.response()?.errorBody()?.string()
        } catch (e: Exception) {
            null
        } ?: return null
        return try {
            gson.fromJson(body, ApplyResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }
}

/** The server's error envelope carried by this throwable, or null. */
fun Throwable.toApplyResponse(): ApplyResponse<*>? = ApplyResponseParser.parse(this)
