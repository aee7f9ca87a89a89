package network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.awaitResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets an API interface return `Flow<T>`: the call runs when the flow is collected, emits the body
 * once, and fails the flow with HttpException on a non-2xx status (as suspend calls throw).
 */
class FlowCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java || returnType !is ParameterizedType) {
            return null
        }
        val bodyType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Flow<Any?>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: retrofit2.Call<Any>): Flow<Any?> = flow {
                val response = call.clone().awaitResponse()
                if (!response.isSuccessful) {
                    throw HttpException(response)
                }
                emit(response.body())
            }
        }
    }
}
