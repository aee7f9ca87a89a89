package kr.co.dralero.valrazo.presentation.util.retrofit

import app.api.ApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/** A server error answer (403) to a request of the app's client reaches the user as an error dialog on the screen in front. */
@RunWith(RobolectricTestRunner::class)
class NetworkErrorInterceptorTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun refusedRequestShowsTheServersMessage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        // user 2's wished events, asked by user 1: the stand-in refuses them
        val refused = runCatching { SignIn.component().api(ApiService::class.java).getWishEvents("2", 0, null).blockingGet() }
        assertTrue(refused.toString(), refused.isFailure)
        AppStart.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue("$dialog on $main", dialog != null && dialog.isShowing)
        assertEquals("다른 사용자의 정보입니다.", shadowOf(dialog).message.toString())
    }
}
