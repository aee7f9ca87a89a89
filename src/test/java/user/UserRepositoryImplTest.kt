/*
 * Runs the user repository and the review use cases over Retrofit against a StubServer, started
 * for each test on a free port. The API and the repository share one Session over in-memory
 * preferences, so what signIn stores there is what the repository reads back. The tests cover the
 * profile refresh, the signed-out failure, the nickname check with account withdrawal, and the
 * review screen built from four use cases.
 */
package user

import app.api.ApiService
import app.auth.SignInRequest
import auth.Session
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.domain.review.ReviewScreenFlow
import kr.co.dralero.valrazo.domain.review.usecase.GetProductReviewImagesUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewStatsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetReviewUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetUserReviewStatusUseCase
import network.ApiServiceFactory
import network.MemoryPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import stubs.server.StubServer
import ua.ApplyResponseParser

/** The user repository and the review screen's use cases through Retrofit to the stand-in. */
class UserRepositoryImplTest {

    private val server = StubServer.start(0)
    private val session = Session(MemoryPreferences())
    private val api = ApiServiceFactory(session).create("http://127.0.0.1:${server.port()}", ApiService::class.java)
    private val repository = UserRepositoryImpl(api, session)

    @After
    fun stop() = server.stop()

    private fun signIn() {
        val answer = api.signIn(SignInRequest("jiyoon@example.com", "valrazo123!", "EMAIL", null)).blockingGet().data!!
        // Stores the token with a user nicknamed "old", so the profile test can see fetchProfile
        // replace it with the server's "지윤".
        session.save(answer.accessToken, User(id = 1, nickname = "old"))
    }

    @Test
    fun profileComesFromTheServerAndUpdatesTheStoredUser() {
        signIn()
        val info = repository.fetchProfile().blockingGet()
        assertEquals("지윤", info.nickname)
        assertEquals("지윤", repository.getUserInfo()!!.nickname)
        assertEquals("1", repository.getUserToken())
        assertEquals(session.accessToken, repository.getSessionId())
    }

    @Test
    fun signedOutProfileFailsWithTheServersError() {
        // No sign-in ran here, so there is no token; blockingGet throws the server's refusal and
        // runCatching keeps it.
        val error = runCatching { repository.fetchProfile().blockingGet() }.exceptionOrNull()
        assertTrue(error is HttpException)
        assertEquals(61703, ApplyResponseParser.parse(error, 401)!!.error.code)
        assertNull(repository.getUserToken())
    }

    @Test
    fun nicknameCheckAndLeavingChangeWhatTheServerAndSessionHold() = runBlocking {
        signIn()
        assertTrue(repository.checkNickname("새닉네임"))
        // "지윤x".dropLast(1) is "지윤", the signed-in user's own nickname, for which checkNickname
        // throws instead of answering false.
        assertTrue(runCatching { repository.checkNickname("지윤x".dropLast(1)) }.isFailure)
        assertTrue(repository.withdrawUser(usermodel.WithdrawUserRequest("test")).blockingGet())
        assertNull(repository.observeAccount().first())
    }

    @Test
    fun reviewScreenCombinesReviewsStatsPhotosAndStatus() = runBlocking {
        signIn()
        val screen = ReviewScreenFlow(
            GetReviewUseCase(api), GetReviewStatsUseCase(api), GetUserReviewStatusUseCase(api), GetProductReviewImagesUseCase(api)
        )("P1001", 0, 20, "recent", 0).first()
        assertTrue(screen.reviews.isNotEmpty())
        assertEquals(screen.reviews.size, screen.header.totalReviewCount)
        // The header total and the per-rating counts both match the size of the first page, which
        // holds only while all of the product's reviews fit on that one page of 20.
        assertEquals(screen.reviews.size, screen.reviewCounts.reviewCounts.sum())
        assertTrue(screen.reviews.all { it.productId == 1 })
    }
}
