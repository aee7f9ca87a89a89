/*
 * Checks that the buy bar's wish button starts selected when user 1's stored wish list holds goods
 * 1, and that each tap flips the stored wish and shows a toast. wishes reads user 1's
 * wish_goods_ids array straight from the store. Sizes are compared with the count taken before
 * opening, so each tap is shown to remove or add exactly one entry.
 */
package kr.co.dralero.valrazo.productdetail.view

import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.GOODS
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.open
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.tap
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.texts
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppStart

/**
 * The buy bar's wish button ("goods favorite", GoodsDetailCta's on/off button): jiyoon has wished P1001's goods (data.json), so the
 * button opens selected (the detail's goods wish_index); a tap removes the wish (DELETE users/1/wishes/1), the next wishes it
 * again (POST users/1/wishes).
 */
@RunWith(RobolectricTestRunner::class)
class GoodsCtaWishTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun wishes() = AppStart.store().all("users").first { it.get("id").asInt == 1 }.getAsJsonArray("wish_goods_ids").map { it.asInt }

    @Test
    fun wishButtonFollowsTheStoredWishAndTogglesIt() {
        // Adds goods 1 to the stored list if it is missing, so the test starts with the goods
        // wished whatever state earlier tests left; the count below is taken after this step.
        if (GOODS !in wishes()) AppStart.store().all("users").first { it.get("id").asInt == 1 }.getAsJsonArray("wish_goods_ids").add(GOODS)
        val before = wishes().size
        open()
        waitFor { AppStart.text(R.string.goods_favorite) in texts() }
        assertTrue(texts().toString(), AppStart.text(R.string.goods_favorite) in texts())

        tap(AppStart.text(R.string.goods_favorite))
        // waitFor idles for up to 30 rounds until the store reflects the tap, and the assertions
        // below then check it again.
        waitFor { GOODS !in wishes() }
        assertFalse(GOODS in wishes())
        assertEquals(before - 1, wishes().size)
        assertEquals("찜 목록에서 삭제했어요", ShadowToast.getTextOfLatestToast())

        tap(AppStart.text(R.string.goods_favorite))
        waitFor { GOODS in wishes() }
        assertTrue(GOODS in wishes())
        assertEquals(before, wishes().size)
        assertEquals("찜 목록에 추가했어요", ShadowToast.getTextOfLatestToast())
    }
}
