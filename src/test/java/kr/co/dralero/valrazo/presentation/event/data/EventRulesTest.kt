/*
 * Checks data rules of the event classes without Android: how an entry's flags map to a status,
 * when an ad event counts as ended, and when the repository asks for the notice.
 */
package kr.co.dralero.valrazo.presentation.event.data

import ad.event.dto.AdEventContent
import ad.event.dto.Creative
import ad.event.dto.EventEntry
import ad.event.dto.EventStatus
import app.api.ApiService
import app.api.QuameBexApi
import brand.Brand
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules the event pages rest on. */
class EventRulesTest {
    /**
     * Builds an EventEntry in which only the end, applied and won flags vary; every other argument
     * is fixed.
     */
    private fun entry(isEnd: Boolean = false, isApplied: Boolean = false, isWon: Boolean = false) = EventEntry(
        1, "t", null, "b", null, 1, 1, null, null, null, 0, 0, 0, null, isEnd, false, 0, isApplied, isWon, 0
    )

    @Test
    fun eventStatusIsWonThenAppliedThenEndedThenOpen() {
        // Precedence shown by the asserts below: won gives ANNOUNCED over applied, applied gives
        // APPLIED over ended, and ended alone gives CLOSED.
        assertEquals(EventStatus.OPEN, entry().status())
        assertEquals(EventStatus.CLOSED, entry(isEnd = true).status())
        assertEquals(EventStatus.APPLIED, entry(isEnd = true, isApplied = true).status())
        assertEquals(EventStatus.ANNOUNCED, entry(isEnd = true, isApplied = true, isWon = true).status())
        assertEquals("valrazo://valrazo_event_content?id=1", entry().shareUrl())
    }

    @Test
    fun anAdEventEndsStrictlyAfterItsEndDate() {
        val content = AdEventContent(1, 101, "t", EventStatus.OPEN, Creative(1, ""), 0, false, listOf(), Brand(1, "b"),
            listOf(), listOf(), "", Date(0), Date(1_000))
        // With end date Date(1_000), the time 1_000 is not yet ended; 1_001 is the first ended
        // instant.
        assertFalse(content.isEndedBefore(1_000))
        assertTrue(content.isEndedBefore(1_001))
    }

    @Test
    fun theNoticeIsAskedForOnlyWhenNeverConfirmed() {
        // Builds a dynamic proxy whose every method returns null, so the repository is built with
        // no real API and getFavorite must answer from the timestamp it is given.
        fun <T> none(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })
        val repository = EventRepository(none(QuameBexApi::class.java), none(ApiService::class.java))
        // A confirmation time of 0 means never confirmed and gives true; a real timestamp gives
        // false.
        assertTrue(repository.getFavorite(0L).blockingGet())
        assertFalse(repository.getFavorite(1_700_000_000_000L).blockingGet())
    }
}
