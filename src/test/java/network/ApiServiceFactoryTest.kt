/*
 * Runs the app's ApiServiceFactory against a fresh StubServer in each test. The Session is backed
 * by MemoryPreferences, so the token saved at sign-in is sent on later calls. Api declares an Rx
 * call and a suspend call returning the ApplyResponse envelope. It also declares two ApiResult
 * calls that share one endpoint but read its answer as different types. The tests cover the
 * session header, an HTTP error read by ApplyResponseParser, the three ApiResult outcomes, and an
 * answer that does not fit its declared type.
 */
package network

import auth.Session
import com.google.gson.JsonObject
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kr.co.dralero.valrazo.data.auth.ChangeLoginTypeEmailError
import kr.co.dralero.valrazo.data.auth.ChangeLoginTypeEmailRequest
import kr.co.dralero.valrazo.data.auth.ChangeLoginTypeEmailResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import stubs.server.StubServer
import ua.ApiResult
import ua.ApplyResponse
import ua.ApplyResponseParser
import user.User

/** Calls through the app's client (session header, adapters, converters) to the stand-in server. */
class ApiServiceFactoryTest {

    interface Api {
        @POST("auth/signin")
        fun signIn(@Body body: Map<String, String>): Single<ApplyResponse<JsonObject>>

        @GET("users/me/info")
        suspend fun myInfo(): ApplyResponse<app.mypage.UserInfo>

        @POST("auth/send-change-login-type-email")
        suspend fun changeEmail(@Body body: ChangeLoginTypeEmailRequest): ApiResult<ChangeLoginTypeEmailResult, ChangeLoginTypeEmailError>

        /**
         * Same endpoint as changeEmail, but with Int as the success type, so the body the endpoint
         * returns cannot be read as that type.
         */
        @POST("auth/send-change-login-type-email")
        suspend fun changeEmailAsCount(@Body body: ChangeLoginTypeEmailRequest): ApiResult<Int, ChangeLoginTypeEmailError>
    }

    private lateinit var server: StubServer
    private val session = Session(MemoryPreferences())
    private lateinit var api: Api

    @Before
    fun start() {
        // Port 0 lets the server bind any free port, and port() reports the one it got, which
        // becomes the client's base URL.
        server = StubServer.start(0)
        api = ApiServiceFactory(session).create("http://127.0.0.1:${server.port()}", Api::class.java)
    }

    @After
    fun stop() = server.stop()

    private fun signIn() {
        val data = api.signIn(mapOf("email" to "jiyoon@example.com", "password" to "valrazo123!", "register_type" to "EMAIL"))
            .blockingGet().data
        // The token from the sign-in answer goes into the same session the factory was built with;
        // without this step, myInfo is answered with 401, as the next test shows.
        session.save(data.get("access_token").asString, User(id = 1, nickname = "지윤"))
    }

    @Test
    fun sendsTheSessionTokenAndMapsTheEnvelope() = runBlocking {
        signIn()
        val info = api.myInfo()
        assertTrue(info.isSuccess)
        assertEquals("지윤", info.data.nickname)
        assertEquals("EMAIL", info.data.registerType)
    }

    @Test
    fun httpErrorReachesTheErrorParser() = runBlocking {
        try {
            api.myInfo()
            fail("signed out: 401 expected")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
            // The caught exception and its status are handed to ApplyResponseParser, which must
            // return a non-null result carrying the server's error code.
            assertEquals(61703, ApplyResponseParser.parse(e, 401)!!.error.code)
        }
    }

    @Test
    fun apiResultCarriesSuccessFailureAndNetworkError() = runBlocking {
        signIn()
        val sent = api.changeEmail(ChangeLoginTypeEmailRequest("new@example.com"))
        assertEquals(true, (sent as ApiResult.Success).data.isSent)
        val refused = api.changeEmail(ChangeLoginTypeEmailRequest("not-an-address"))
        assertEquals(400, (refused as ApiResult.Failure).code)
        assertEquals("INVALID_FORMAT", refused.error!!.reason)
        // Once the server is stopped, the next call cannot connect, and ApiResult reports this as
        // NetworkError instead of throwing.
        server.stop()
        assertTrue(api.changeEmail(ChangeLoginTypeEmailRequest("new@example.com")) is ApiResult.NetworkError)
    }

    @Test
    fun anAnswerThatDoesNotReadAsItsTypeStillGivesAResult() = runBlocking {
        signIn()
        // The timeout fails the test rather than hanging it if the call never completes; the body
        // that does not read as Int surfaces as NetworkError.
        val result = withTimeout(10_000) { api.changeEmailAsCount(ChangeLoginTypeEmailRequest("new@example.com")) }
        assertTrue("$result", result is ApiResult.NetworkError)
    }
}
