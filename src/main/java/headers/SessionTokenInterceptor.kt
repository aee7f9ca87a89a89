package headers

import auth.Session
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in session's access token with every request, as "Authorization: Bearer
 * <token>" (the form auth.Session keeps it for). Requests go out unchanged while no one is signed
 * in, or when the request already names an Authorization header.
 */
class SessionTokenInterceptor(private val session: Session) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = session.accessToken
        if (token.isNullOrEmpty() || request.header(AUTHORIZATION) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header(AUTHORIZATION, BEARER + token)
                .build()
        )
    }

    companion object {
        const val AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer "
    }
}
