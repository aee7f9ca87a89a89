package kr.co.dralero.valrazo.presentation.util.retrofit

/** Told by NetworkErrorInterceptor about server answers the user must see (503, 403). */
interface AuthNetworkErrorListener {
    fun showServiceUnavailable(message: String)
    fun showReceiveFailure(message: String)
}
