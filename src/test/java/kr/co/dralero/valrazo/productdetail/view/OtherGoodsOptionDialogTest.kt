/*
 * Loads the related goods of goods 1 on the activity-scoped RelatedGoodsViewModel, shows the
 * other-options sheet on that same activity, and reads the texts of its list. The sheet is built
 * with a callback that records the goods it hands back. Tapping the first row must deliver goods 2
 * and remove the sheet from the fragment manager.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedGoodsViewModel
import model.Goods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The buy bar's other-options sheet over the related goods: the goods related to goods 1 are listed; a tap hands one back and closes. */
@RunWith(RobolectricTestRunner::class)
class OtherGoodsOptionDialogTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun relatedGoodsAreListedAndOneIsPicked() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as FragmentActivity
        // Related goods are loaded and idled on before the sheet is created, so the data is
        // already in place when the sheet is first shown and laid out.
        ViewModelProvider(screen)[RelatedGoodsViewModel::class.java].loadRelatedGoods(1)
        repeat(4) { AppStart.idle() }
        var picked: Goods? = null
        // The callback ignores its first argument and keeps only the goods; the second argument to
        // newInstance is null here.
        val sheet = OtherGoodsOptionDialog.newInstance({ _, goods -> picked = goods }, null)
        sheet.show(screen.supportFragmentManager, "options")
        repeat(3) { AppStart.idle() }

        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = mutableListOf<String>().also { collect(list, it) }
        // goods 1 (라운드랩, A01): the same brand's goods 5 and the other A-category goods
        assertTrue("$texts", "라운드랩 자작나무 수분 크림 80ml" in texts && "토리든 다이브인 세럼 50ml" in texts)
        assertFalse("$texts", "[단독] 라운드랩 독도 토너 200ml 1+1" in texts)

        // The first row holds goods 2, so the callback receives that id; the pick also dismisses
        // the sheet, which the last assertion checks.
        list.getChildAt(0).performClick()
        AppStart.idle()
        assertEquals(2, picked!!.id)
        assertFalse(sheet.isAdded)
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
