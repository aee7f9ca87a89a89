/*
 * Runs ProductTopicReviews against a local StubServer through a real ProductApi client and covers
 * three cases: a topic's first page arrives with its total and mapped reviews, an HTTP failure
 * ends the flow as that exception, and ReviewStats.from lays out grade counts. Each test instance
 * starts its own server, and the server is stopped after each test.
 */
package kr.co.dralero.valrazo.domain.review

import android.content.SharedPreferences
import app.product.remote.ProductApi
import app.review.ReviewStatsDto
import auth.Session
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.domain.review.model.ReviewStats
import network.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import stubs.server.StubServer
import java.lang.reflect.Proxy

class ProductTopicReviewsTest {

    /**
     * Port 0 lets the server pick a free port. productApi reads that port back, so this field must
     * be initialised before the client is built.
     */
    private val server = StubServer.start(0)

    /** Nobody signed in: preferences that hold nothing. */
    private val noPreferences = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SharedPreferences::class.java)) { _, method, args ->
        if (method.name.startsWith("get")) args?.getOrNull(1) else null
    } as SharedPreferences

    private val productApi = ApiServiceFactory(Session(noPreferences))
        .create("http://127.0.0.1:${server.port()}", ProductApi::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun topicReviewsArriveMappedWithTheTotal() = runBlocking {
        // first() takes the first emitted page and then cancels the flow.
        val page = ProductTopicReviews(productApi)("topic-1-soothing", 0, 50, "recent").first()
        assertEquals(2, page.totalCount)
        // Both sides are sorted so the check does not depend on the order the server returns
        // reviews in.
        assertEquals(listOf(1, 2).sorted(), page.reviews.map { it.reviewId }.sorted())
        assertTrue(page.reviews.all { it.productId == 1 && it.goodText.isNotEmpty() })
    }

    /**
     * first() rethrows the flow's error, so the test passes only if the HttpException reaches the
     * caller as that type.
     */
    @Test(expected = HttpException::class)
    fun anUnknownTopicEndsTheFlowWithTheHttpError(): Unit = runBlocking {
        ProductTopicReviews(productApi)("no-such-topic", 0, 50, null).first()
    }

    @Test
    fun gradeCountsRunFromFiveToOne() {
        // Only grades "5" (2 reviews) and "3" (1 review) are present. Counts are listed from grade
        // 5 down to 1 with missing grades as 0, giving [2, 0, 1, 0, 0].
        val stats = ReviewStats.from(ReviewStatsDto(1, 3, 4.33, mapOf("5" to 2, "3" to 1)))
        assertEquals(listOf(2, 0, 1, 0, 0), stats.gradeStats.counts)
        assertEquals(4.33, stats.averageRating, 0.0)
    }
}
