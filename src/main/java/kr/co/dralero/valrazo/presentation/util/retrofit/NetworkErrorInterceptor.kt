/*
 * Watches every OkHttp response and, for codes 503 and 403, notifies the AuthNetworkErrorListener.
 * The message comes from the error body, or from a string resource when the body gives none. The
 * response itself is always returned unchanged, so callers still see the error.
 */
package kr.co.dralero.valrazo.presentation.util.retrofit

import android.content.Context
import com.google.gson.Gson
import dto.DataErrorResponse
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import kr.co.dralero.valrazo.R
import ua.ApplyResponse

class NetworkErrorInterceptor(
    private val authNetworkErrorListener: AuthNetworkErrorListener,
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.isSuccessful) {
            return response
        }

        // peekBody copies up to 1,000,000 bytes without consuming the original body, so the caller
        // can still read it.
        val body = response.peekBody(1000000L)
        when (response.code) {
            503 -> {
                val errorMessage = parseServiceUnavailableMessage(body)
                authNetworkErrorListener.showServiceUnavailable(errorMessage)
            }
            403 -> {
                val errorMessage = parseDataErrorMessage(body)
                authNetworkErrorListener.showReceiveFailure(errorMessage)
            }
        }
        return response
    }

    private fun parseServiceUnavailableMessage (body: ResponseBody?): String {
        // The message comes from the error.message field of ApplyResponse. Bad JSON, a missing
        // field or no body all fall back to service_unavailable.
        return body?.string()?.let { content ->
            try {
                Gson().fromJson(content, ApplyResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
                ?.error?.message
        } ?: context.resources.getString(R.string.service_unavailable)
    }

    private fun parseDataErrorMessage (body: ResponseBody?): String {
        // Uses the same fallback rule, but reads the top-level message of DataErrorResponse and
        // falls back to data_receive_fail.
        return body?.string()?.let { content ->
            try {
                Gson().fromJson(content, DataErrorResponse::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
            ?.message
            ?: context.resources.getString(R.string.data_receive_fail)
    }
}
