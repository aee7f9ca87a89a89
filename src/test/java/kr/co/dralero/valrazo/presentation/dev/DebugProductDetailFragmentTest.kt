/*
 * Hosts the debug product launcher inside the settings screen and checks which deep link each
 * input-and-button pair starts. The local send function types into one field, clicks one button
 * and returns the data string of the next started activity, or null when nothing started. Each
 * assertion therefore reads as input, button and expected link.
 */
package kr.co.dralero.valrazo.presentation.dev

import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** The debug launcher (hosted by a screen of the app) opens a product by goods id, product id or encrypted id. */
@RunWith(RobolectricTestRunner::class)
class DebugProductDetailFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun opensTheProductOfTheIdTyped() {
        val host = AppStart.launch(activity = "kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity") as FragmentActivity
        // commitNow adds the fragment synchronously, so host.findViewById finds its fields and
        // buttons right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DebugProductDetailFragment()).commitNow()
        AppStart.idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun send(input: Int, text: String, button: Int): String? {
            host.findViewById<EditText>(input)!!.setText(text)
            host.findViewById<Button>(button)!!.performClick()
            // nextStartedActivity removes the recorded start, so each call sees only what its own
            // click started.
            return app.nextStartedActivity?.dataString
        }
        assertEquals("valrazo://product?code=77", send(R.id.goods_id_input, "77", R.id.goods_detail_button))
        assertNull(send(R.id.goods_id_input, "7a", R.id.goods_detail_button))   // not a number: nothing opens
        assertEquals("valrazo://product?id=1234", send(R.id.product_id_input, "1234", R.id.product_detail_button))
        // Letters in the product id field open nothing through the product button, yet the same
        // text opens a name link through the encrypted button.
        assertNull(send(R.id.product_id_input, "x9Ab", R.id.product_detail_button))
        assertEquals("valrazo://product?name=x9Ab", send(R.id.product_id_input, "x9Ab", R.id.encrypted_product_button))
        assertNull(send(R.id.product_id_input, "  ", R.id.encrypted_product_button)) // blank: nothing opens
    }
}
