/*
 * Checks two rules directly on view models built with the signed-in component's ApiService. The
 * first rule is that duplicate card ids collapse to one card; the second is that a giveaway entry
 * needs sign-in. await polls a value until it appears, and AppStore reaches into the server's
 * config to append a card for the first test.
 */
package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import app.api.ApiService
import com.google.gson.JsonObject
import kr.co.dralero.valrazo.presentation.make_up.giveaway.MakeupGiveawayViewModel
import kr.co.dralero.valrazo.presentation.make_up.makeup_collection.viewmodel.MakeUpCollectionViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The rules the makeup tab and the giveaway rest on: one card per id, the store's makeup products, sign-in for an entry. */
@RunWith(RobolectricTestRunner::class)
class MakeupPageRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * This is a getter, so each use takes the API from the component current at that moment.
     */
    private val api get() = SignIn.component().api(ApiService::class.java)

    /**
     * Calls read up to 50 times with an idle between tries and returns the first non-null value.
     * If the value is still null after that, the final read throws through !!.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(50) { read()?.let { return it }; AppStart.idle() }
        return read()!!
    }

    @Test
    fun aRepeatedCardIdShowsOnceAndTheProductsAreTheStoresMakeup() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val cards = AppStore.cards()
        // Appends a second card with id 1. The finally block removes the last array element so
        // later tests see the original cards.
        cards.add(JsonObject().apply { addProperty("id", 1); addProperty("title", "같은 카드") })
        try {
            val vm = MakeUpCollectionViewModel(api)
            vm.loadPage()
            val page = await { vm.page.value }
            // Only ids 1 and 2 remain, and card 1 keeps its first title, so the earlier card wins
            // over the duplicate.
            assertEquals(listOf(1, 2), vm.cards.value.map { it.id })
            assertEquals("쥬시 래스팅 틴트 발색 보기", vm.cards.value[0].title)
            // category B... products of data.json: 4 only
            assertEquals(listOf(4), page.products!!.map { it.id })
        } finally {
            cards.remove(cards.size() - 1)
        }
    }

    @Test
    fun anEntryWithoutSignInFails() {
        // This test makes no SignIn call before recording, so the entry must fail and nothing may
        // be stored for event 8.
        val vm = MakeupGiveawayViewModel(api)
        vm.record(8)
        assertEquals(MakeupGiveawayViewModel.Result.FAILED, await { vm.result.value })
        assertEquals(0, AppStart.store().where("giveaway_records") { it.get("event_id").asInt == 8 }.size)
    }

    private object AppStore {
        fun cards() = AppStart.store().obj("config").getAsJsonObject("makeup_page").getAsJsonArray("cards")
    }
}
