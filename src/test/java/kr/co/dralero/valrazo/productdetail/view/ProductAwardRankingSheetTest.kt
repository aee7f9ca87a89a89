/*
 * Opens product P1001, waits for its title, and shows the ranking and award sheet on its screen.
 * It then reads the visible texts of the sheet's list. Tapping the first row must start an
 * activity with the deep link for award 1 and close the sheet.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** On the product screen of product 1 (valrazo.link://products/P1001), the ranking/award sheet lists its award; a tap opens the award. */
@RunWith(RobolectricTestRunner::class)
class ProductAwardRankingSheetTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun awardsOfTheProductAreListedAndOpen() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        // The sheet is built with no arguments and shown only once the product title is on screen.
        val sheet = ProductAwardRankingSheet()
        sheet.show(screen.supportFragmentManager, "awards")
        repeat(3) { AppStart.idle() }
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = mutableListOf<String>().also { collect(list, it) }
        assertTrue("$texts", "수상" in texts && "2024 토너 부문 1위" in texts)

        // Launching the screen already recorded started activities, so they are cleared here,
        // leaving the award link as the next one read below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.getChildAt(0).performClick()
        AppStart.idle()
        assertEquals("valrazo://valrazo_award?award_id=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        assertFalse(sheet.isAdded)
    }

    private fun collect(view: View, out: MutableList<String>) {
        // Unlike the other collectors in these tests, this one skips hidden TextViews, so only
        // texts a user could see are matched.
        if (view is TextView && view.visibility == View.VISIBLE) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
