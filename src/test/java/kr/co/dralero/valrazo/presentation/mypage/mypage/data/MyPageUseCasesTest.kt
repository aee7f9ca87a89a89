/*
 * Tests the MY tab's use cases directly, without an activity. Each test starts a StubServer on a
 * free port and uses an ApiServiceFactory bound to an in-memory Session. signIn must run before
 * any call that needs a member, because it saves the token and user into the session the factory
 * uses. The last test skips it to get a 401. MyPageRepository is given the same preferences object
 * as the session.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.data

import app.api.ApiService
import app.auth.SignInRequest
import auth.Session
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import stubs.server.StubServer

/** What the MY tab's view model combines, read from the stand-in as jiyoon@example.com. */
class MyPageUseCasesTest {
    private lateinit var server: StubServer
    private val preferences = MemoryPreferences()
    private val session = Session(preferences)
    private lateinit var api: ApiService

    @Before
    fun start() {
        // Port 0 lets the server pick a free port; port() returns the one it chose.
        server = StubServer.start(0)
        api = ApiServiceFactory(session).create("http://127.0.0.1:${server.port()}/", ApiService::class.java)
    }

    @After
    fun stop() = server.stop()

    private fun signIn() {
        // blockingGet waits for the sign-in reply before the token is saved.
        val r = api.signIn(SignInRequest("jiyoon@example.com", "valrazo123!", "EMAIL", null)).blockingGet().data
        session.save(r.accessToken!!, r.user!!)
    }

    @Test
    fun headerCountsAndHistoryOfTheMember() = runBlocking {
        signIn()
        val profile = GetMyPageProfileUseCase(api)().first()
        assertEquals("지윤", profile.nickName)
        assertTrue(profile.tags.contains("건성"))
        // The member has 3200 points, follows one member, and has a completed profile.
        val stats = GetUserStatsUseCase(api, MyPageRepository(api, preferences))().first()
        assertEquals(3200, stats.point)
        assertEquals(1, stats.followingCount)
        assertTrue(stats.isProfileCompleted)
        // The product history ids arrive in the order 3, then 1.
        assertEquals(listOf("3", "1"), GetProductHistoryUseCase(api)().first().map { it.id })
    }

    @Test
    fun newCouponMarkGoesAwayOnceTheCouponBoxIsSeen() = runBlocking {
        signIn()
        val repository = MyPageRepository(api, preferences)
        val before = GetUserStatsUseCase(api, repository)().first()
        // Marks the coupon box as seen, using the current coupon count.
        repository.enableCouponBoxCheck(before.couponCount)
        val after = GetUserStatsUseCase(api, repository)().first()
        // Before the check, hasNewCoupon is true exactly when there is at least one coupon;
        // afterwards it is false.
        assertEquals(before.couponCount > 0, before.hasNewCoupon)
        assertFalse(after.hasNewCoupon)
    }

    @Test
    fun signedOutStatsFailWith401() = runBlocking {
        try {
            // No signIn here, so the request goes out without a token.
            GetUserStatsUseCase(api, MyPageRepository(api, preferences))().first()
            fail("401 expected")
        } catch (e: HttpException) {
            // The failure comes out of first() as an HttpException with code 401.
            assertEquals(401, e.code())
        }
    }
}
