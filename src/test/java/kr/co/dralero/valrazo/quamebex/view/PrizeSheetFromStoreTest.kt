/*
 * Opens the popup store's preview as a signed-in user and taps the second row of the store's prize
 * list. It then looks up the prize sheet under its tag in the store fragment's child fragment
 * manager and checks that the sheet names the prize with the no-win text.
 */
package kr.co.dralero.valrazo.quamebex.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** From the start: a prize row of the popup store (preview link) opens that prize's sheet. */
@RunWith(RobolectricTestRunner::class)
class PrizeSheetFromStoreTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun prizeRowOpensItsSheet() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launch("valrazo.link://valrazo_popup_store_preview?popup_store_id=popup-1&splash_image_url=x&animation_type=1")
        AppStart.textsOnceShown(screen, "다음 기회에")
        val store = (screen as QuameBexPreviewActivity).supportFragmentManager.fragments.single { it is QuameBexFragment }
        // findViewHolderForAdapterPosition returns null for a row not laid out, so the non-null
        // assertion fails right here if position 1 was not shown.
        screen.findViewById<RecyclerView>(R.id.quame_bex_prizes)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Idles up to ten passes, stopping once the tagged sheet exists.
        repeat(10) { if (store.childFragmentManager.findFragmentByTag("prize") == null) AppStart.idle() }
        val sheet = store.childFragmentManager.findFragmentByTag("prize") as BottomSheetDialogFragment
        assertEquals("다음 기회에", sheet.requireView().findViewById<TextView>(R.id.prize_name)!!.text.toString())
    }
}
