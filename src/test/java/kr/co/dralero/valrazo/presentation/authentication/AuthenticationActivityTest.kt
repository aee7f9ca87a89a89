/*
 * Drives the identity check screen through its app link under Robolectric. A test member signs in,
 * and AppStart.launch resolves the link to an AuthenticationActivity. Each test ends the screen in
 * one way and reads the result code the activity set before finishing. Confirming finishes with
 * RESULT_OK. Going back finishes with RESULT_CANCELED, and the server then still reports the
 * member as unverified.
 */
package kr.co.dralero.valrazo.presentation.authentication

import android.app.Activity
import android.view.View
import app.api.ApiService
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The identity check screen (stand-in of the outside check), from the app link that asks for it. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {
    companion object {
        /**
         * Runs once before any test in the class, so every sign-in and launch below talks to the
         * server that AppStart starts.
         */
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun requestAuthenticationLinkOpensTheCheckWhichEndsVerified() {
        SignIn.asUser("minho@example.com", "minho2024")
        val check = AppStart.launch("valrazo.link://request_authentication")
        assertTrue(check is AuthenticationActivity)
        val texts = AppStart.screenTexts(check)
        assertTrue(texts.toString(), check.getString(R.string.identity_check_stand_in_title) in texts)
        val buttons = ArrayList<View>()
        // findViewsWithText matches on the shown text, so the confirm button is found by its
        // string resource. single() fails the test if no view carries that text, or if more than
        // one does.
        check.window.decorView.findViewsWithText(buttons, check.getString(R.string.identity_check_stand_in_confirm), View.FIND_VIEWS_WITH_TEXT)
        buttons.single().performClick()
        assertTrue(check.isFinishing)
        // The Robolectric shadow exposes the result code that the activity set before it began
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(check).resultCode)
    }

    @Test
    fun closingTheCheckAnswersCanceledAndTheMemberStaysUnverified() {
        SignIn.asUser("minho@example.com", "minho2024")
        val check = AppStart.launch("valrazo.link://request_authentication") as AuthenticationActivity
        check.onBackPressedDispatcher.onBackPressed()
        assertTrue(check.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).resultCode)
        // A fresh blocking call to the identity status endpoint checks the server side as well:
        // cancelling must not have marked the member as verified.
        assertFalse(SignIn.component().api(ApiService::class.java).getIdentityStatus().blockingGet().data.isVerified)
    }
}
