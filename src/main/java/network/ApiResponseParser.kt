package network

import com.google.gson.Gson
import retrofit2.HttpException

private val gson = Gson()

/**
 * The server's error envelope carried by this throwable: only an HttpException with a body that
 * parses gives one, anything else null. The error body can be read only once.
 */
fun Throwable.parse(): ApiResponse<*>? {
    val exception = this as? HttpException ?: return null
    val body = try {
        exception.response()?.errorBody()?.string()
    } catch (e: Exception) {
        null
    } ?: return null
    return try {
        gson.fromJson(body, ApiResponse::class.java)
    } catch (e: RuntimeException) {
        null
    }
}
