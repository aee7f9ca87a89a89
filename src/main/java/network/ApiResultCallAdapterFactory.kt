/*
 * Adapts Retrofit calls whose declared result is ApiResult. get takes the success and error types
 * from the declared type and returns either a wrapping Call or a Single that runs a clone of the
 * call. Both adapters ask the converter for a raw JsonElement and pass each response to toResult,
 * which reads the payload through read with a plain Gson instance.
 */
package network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.reactivex.Single
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import ua.ApiResult
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets app/api declare `suspend fun ...: ApiResult<T, E>` and `fun ...: Single<ApiResult<T, E>>`:
 * a 2xx answer becomes [ApiResult.Success] with the envelope's "data" read as T, any other status
 * [ApiResult.Failure] with the error envelope's "data" read as E, and an I/O failure
 * [ApiResult.NetworkError]. A body without the envelope is read whole. The call itself never fails.
 */
class ApiResultCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try the next factory, such as the Flow or RxJava ones. This
     * factory only claims Call<ApiResult<..>> and Single<ApiResult<..>> where ApiResult has its
     * type arguments.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType != Call::class.java && rawType != Single::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            return null
        }
        // For Single<ApiResult<User, ErrorBody>>, resultType is ApiResult<User, ErrorBody>, which
        // gives successType User and errorType ErrorBody below; the upper bound strips wildcards
        // such as out User.
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != ApiResult::class.java || resultType !is ParameterizedType) {
            return null
        }
        val successType = getParameterUpperBound(0, resultType)
        val errorType = getParameterUpperBound(1, resultType)
        return if (rawType == Call::class.java) {
            object : CallAdapter<Any, Call<ApiResult<Any, Any>>> {
                /**
                 * The converter hands back the raw JSON tree, so unwrapping the envelope and
                 * typing the payload happen in read rather than in the converter.
                 */
                override fun responseType(): Type = JsonElement::class.java
                override fun adapt(call: Call<Any>): Call<ApiResult<Any, Any>> = ApiResultCall(call, successType, errorType)
            }
        } else {
            object : CallAdapter<Any, Single<ApiResult<Any, Any>>> {
                override fun responseType(): Type = JsonElement::class.java
                override fun adapt(call: Call<Any>): Single<ApiResult<Any, Any>> =
                    Single.fromCallable {
                        try {
                            toResult(call.clone().execute(), successType, errorType)
                        } catch (e: IOException) {
                            ApiResult.NetworkError(e)
                        }
                    }
            }
        }
    }

    /**
     * Wraps the delegate so that every outcome reaches the callback through onResponse, as a
     * successful Response that holds an ApiResult.
     */
    private class ApiResultCall(
        private val delegate: Call<Any>,
        private val successType: Type,
        private val errorType: Type,
    ) : Call<ApiResult<Any, Any>> {

        override fun enqueue(callback: Callback<ApiResult<Any, Any>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val result = try {
                        toResult(response, successType, errorType)
                    } catch (e: Exception) {
                        ApiResult.NetworkError(e)
                    }
                    callback.onResponse(this@ApiResultCall, Response.success(result))
                }

                // A delegate failure, including a cancel, becomes NetworkError instead of reaching
                // callback.onFailure.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    val result: ApiResult<Any, Any> = ApiResult.NetworkError(t)
                    callback.onResponse(this@ApiResultCall, Response.success(result))
                }
            })
        }

        override fun execute(): Response<ApiResult<Any, Any>> = try {
            Response.success(toResult(delegate.execute(), successType, errorType))
        } catch (e: IOException) {
            Response.success(ApiResult.NetworkError(e))
        }

        /**
         * The clone keeps both types so it converts the same way; the members below forward to the
         * delegate, which holds all the call's state.
         */
        override fun clone(): Call<ApiResult<Any, Any>> = ApiResultCall(delegate.clone(), successType, errorType)
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        private val gson = Gson()

        @Suppress("UNCHECKED_CAST")
        private fun toResult(response: Response<Any>, successType: Type, errorType: Type): ApiResult<Any, Any> {
            // A 2xx answer with no JSON body, such as a 204, gives Success(Unit).
            if (response.isSuccessful) {
                val body = (response.body() as? JsonElement)?.let { read<Any>(it, successType) } ?: Unit
                return ApiResult.Success(body)
            }
            // An error body that can't be read as errorType gives a null error instead of failing,
            // so a 409 with plain text yields Failure(409, null).
            val error: Any? = try {
                response.errorBody()?.string()?.let { read<Any>(JsonParser.parseString(it), errorType) }
            } catch (e: Exception) {
                null
            }
            return ApiResult.Failure(response.code(), error) as ApiResult<Any, Any>
        }

        /** The envelope's "data" (or the whole body when it is no envelope) as [type]. */
        private fun <T> read(json: JsonElement, type: Type): T? {
            // Example: {"meta":{"code":200},"data":{"id":1}} is an envelope, so only {"id":1} is
            // read. {"data":{"id":1}} has neither status nor meta, so it is read whole as type.
            val isEnvelope = json.isJsonObject && json.asJsonObject.let { it.has("data") && (it.has("status") || it.has("meta")) }
            val payload = if (isEnvelope) json.asJsonObject.get("data") else json
            return gson.fromJson<T>(payload, type)
        }
    }
}
