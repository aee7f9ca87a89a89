/*
 * Creates a fresh member through the sign-up API, signs in as her and walks the withdrawal flow
 * from the edit screen. A first submit without a reason must leave her signed in and stored. A
 * second submit with a reason must end on the entrance screen with her removed. The final checks
 * read AppStart's store and call the sign-in API, so the removal is proved on the server side as
 * well as in the app. The test deletes this account, which is why it uses its own and not a shared
 * one.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import app.api.ApiService
import app.auth.SignInRequest
import app.signup.SignUpRequest
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivity
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import register.RegisterType
import retrofit2.HttpException
import start.AppStart
import start.SignIn

/**
 * Withdrawal: a member who signed up (leaving@example.com) opens 회원 탈퇴 from her edit-user-info screen;
 * without a ticked reason she is asked for one and stays; with "사용하지 않아요" ticked she is withdrawn (the server
 * removes her: her sign-in fails afterwards) and signed out to the entrance.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawalActivityTest {

    @Test
    fun withdrawWithAReason() {
        val api = SignIn.component().api(ApiService::class.java)
        // Signing up first gives the test an account of its own to withdraw.
        api.signUp(SignUpRequest(RegisterType.EMAIL.name, EMAIL, PASSWORD, "떠나는이", null, null, null, null, emptyList(), false)).blockingGet()
        SignIn.asUser(EMAIL, PASSWORD)

        val edit = AppStart.launch("valrazo.link://my_info_edit")
        AppStart.textsOnceLaidOut(edit, EMAIL)
        assertTrue(AppStart.tapText(edit.window.decorView, "회원 탈퇴"))
        // The edit screen only fires the intent. MyTab.start creates the withdrawal activity from
        // it.
        val screen = MyTab.start(shadowOf(edit).nextStartedActivity)
        assertTrue("$screen", screen is WithdrawalActivity)
        assertTrue(AppStart.textsOnceLaidOut(screen, "사용하지 않아요").containsAll(listOf("사용하지 않아요", "원하는 제품이 없어요")))

        assertTrue(AppStart.tapText(screen.window.decorView, "탈퇴하기"))
        AppStart.idle()
        assertEquals("탈퇴 사유를 선택해 주세요.", ShadowToast.getTextOfLatestToast())
        // After the refused submit, both the session and the stored user must still exist.
        assertTrue(SignIn.component().signInManager().isSignedIn)
        assertTrue(AppStart.store().userByEmail(EMAIL) != null)

        assertTrue(AppStart.tapText(screen.window.decorView, "사용하지 않아요"))
        AppStart.layOut(screen.window.decorView)
        assertTrue(AppStart.tapText(screen.window.decorView, "탈퇴하기"))
        // Polls for up to 30 idle rounds for the next started activity, which only appears once
        // the withdrawal has gone through.
        var next = shadowOf(screen).nextStartedActivity
        repeat(30) { if (next == null) { AppStart.idle(); next = shadowOf(screen).nextStartedActivity } }
        assertEquals(EntranceActivity::class.java.name, next?.component?.className)
        assertFalse(SignIn.component().signInManager().isSignedIn)
        assertEquals(null, AppStart.store().userByEmail(EMAIL))
        // The chosen reason is recorded: the latest leave_reasons entry contains its text.
        assertTrue(AppStart.store().all("leave_reasons").last().toString().contains("사용하지 않아요"))
        // her sign-in with the same address and password is refused: 60016, no such member
        val again = runCatching { api.signIn(SignInRequest(EMAIL, PASSWORD, RegisterType.EMAIL.name, null)).blockingGet() }
        // A non-HTTP error or a successful sign-in yields null here and fails against 400.
        assertEquals(400, (again.exceptionOrNull() as? HttpException)?.code())
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /**
         * Used by sign-up, sign-in and the store lookups, so all of them address the same account.
         */
        const val EMAIL = "leaving@example.com"
        const val PASSWORD = "leave1234!"
    }
}
