/*
 * Checks GetRecommendationsUseCase against a StubServer started for each test. It is called with
 * an inventory code, an item id and a third argument, and the first value of its flow is the
 * shelf. A fixed inventory gives its own title and products, a member shelf's title follows who is
 * signed in, an item's shelf leaves that item out, and a failed request ends the flow with its
 * error.
 */
package xf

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
import org.junit.Test
import recommendation.RecommendationItem
import stubs.server.StubServer

/** The shelves' rules: what recommendations/{inventory_code} answers becomes the shelf's header and items. */
class GetRecommendationsUseCaseTest {
    private val server = StubServer.start(0)
    private val session = Session(MemoryPreferences())
    private val api = ApiServiceFactory(session).create("http://127.0.0.1:${server.port()}/", ApiService::class.java)
    private val useCase = GetRecommendationsUseCase(api)

    @After
    fun stop() = server.stop()

    @Test
    fun anInventoryGivesItsTitleAndProducts() = runBlocking {
        val shelf = useCase("home-suggestion", null, null).first()
        assertEquals("이런 제품은 어때요?", shelf.header.title.text)
        assertEquals("최근 본 제품과 비슷해요", shelf.header.subTitle)
        assertFalse(shelf.header.hasMore)
        assertTrue(shelf.requestId, shelf.requestId.startsWith("req-home-suggestion"))
        // Each answer item maps to a RecommendationItem whose productKey is its id as text:
        // product 5 gives "5".
        val items = shelf.recommendations.map { RecommendationItem.fromResponse(it) }
        assertEquals(listOf(5, 6), items.map { it.productId })
        assertEquals("자작나무 수분 크림", items[0].name)
        assertTrue(items[0].hasProductId())
        assertEquals("5", items[0].productKey())
    }

    @Test
    fun withoutAnInventoryTheShelfIsForTheMember() = runBlocking {
        // signed out: "회원"; signed in: the member's nickname, with the reason's sort standard
        assertEquals("회원님을 위한 추천", useCase("home-custom3", null, null).first().header.title.text)
        val answer = api.signIn(SignInRequest("jiyoon@example.com", "valrazo123!", "EMAIL", null)).blockingGet().data
        // Saving into the session the API was built with is what turns the next title from "회원님을
        // 위한 추천" into "지윤님을 위한 추천".
        session.save(answer.accessToken!!, answer.user!!)
        val shelf = useCase("home-custom3", null, null).first()
        assertEquals("지윤님을 위한 추천", shelf.header.title.text)
        assertEquals("평점순", shelf.header.reason!!.sortStandard)
        assertTrue(shelf.recommendations.isNotEmpty())
    }

    @Test
    fun anItemGivesProductsLikeItButNotItself() = runBlocking {
        val shelf = useCase("product-similar", 1, null).first()
        assertTrue(shelf.recommendations.isNotEmpty())
        assertFalse(shelf.recommendations.any { it.productId == 1 })
    }

    @Test(expected = java.io.IOException::class)
    fun aFailedRequestEndsTheFlowWithItsError(): Unit = runBlocking {
        // nothing listens on port 1
        val nowhere = ApiServiceFactory(session).create("http://127.0.0.1:1/", ApiService::class.java)
        // first() waits for one value; the failed connection ends the flow instead, and the
        // IOException leaves runBlocking for the test's expected exception to catch.
        GetRecommendationsUseCase(nowhere)("home-suggestion", null, null).first()
    }
}
