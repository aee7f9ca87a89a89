/*
 * Shows the expected-benefit sheet over the launched main screen, with a title passed to
 * newInstance. It then checks that the sheet keeps that title and that its RecyclerView holds one
 * row whose texts include the explaining sentence. The sheet's views are read straight from its
 * dialog, laid out by hand, and walked recursively to collect the text of every TextView.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The expected-benefit sheet (no caller yet) shows its title and its one explaining row over the main screen. */
@RunWith(RobolectricTestRunner::class)
class ExpectedBenefitFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun sheetShowsItsRow() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as FragmentActivity
        val sheet = ExpectedBenefitFragment.newInstance("예상 최대 혜택가")
        sheet.show(screen.supportFragmentManager, "benefit")
        AppStart.idle()
        assertEquals("예상 최대 혜택가", sheet.title)
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Measuring with spec 0 (unspecified) and laying out at 1080 by 1920 makes the
        // RecyclerView create and bind its rows, so their texts can be collected below.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val texts = mutableListOf<String>().also { collect(list, it) }
        assertTrue("$texts", "쿠폰과 적립금을 모두 쓰면 받을 수 있는 가격이에요." in texts)
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
