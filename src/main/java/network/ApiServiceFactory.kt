package network

import auth.Session
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import headers.SessionTokenInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the app's HTTP client and the Retrofit services on a base URL (the server domain of the
 * setting). Every request carries the session token (SessionTokenInterceptor); [interceptors]
 * (e.g. the presentation's NetworkErrorInterceptor) run after it, in order. One client is shared by
 * all services.
 */
class ApiServiceFactory(
    private val session: Session,
    private val interceptors: List<Interceptor> = emptyList(),
) {

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(SessionTokenInterceptor(session))
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()
    }

    /** Bodies typed Void (e.g. ApplyResponse<Void>) carry nothing the app reads: their data is skipped, as null. */
    private val gson = GsonBuilder().registerTypeAdapter(Void::class.java, object : TypeAdapter<Void?>() {
        override fun write(out: JsonWriter, value: Void?) { out.nullValue() }
        override fun read(reader: JsonReader): Void? { reader.skipValue(); return null }
    }).create()

    /** A Retrofit on [baseUrl] (a trailing slash is added when missing). */
    fun retrofit(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(okHttpClient)
            .addCallAdapterFactory(ApiResultCallAdapterFactory())
            .addCallAdapterFactory(FlowCallAdapterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ReviewsResponseConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * The Retrofit service [service] (app.api.ApiService, CommerceApi, QuameBexApi,
     * app.product.remote.ProductApi...) on [baseUrl].
     */
    fun <T> create(baseUrl: String, service: Class<T>): T = retrofit(baseUrl).create(service)

    companion object {
        private const val CONNECT_TIMEOUT_SECONDS = 15L
        private const val READ_TIMEOUT_SECONDS = 30L
    }
}
