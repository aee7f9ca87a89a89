/*
 * Opens the settings screen by deep link and checks two of its popups. The push-setting popup's
 * toggles mirror the member's push subscriptions on the server, and a tap writes the change back
 * at once. The version popup is reached from the version row and shows the installed version. Each
 * test opens the MY tab first and then launches its link through AppStart.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.view.View
import android.widget.TextView
import app.api.ApiService
import kr.co.dralero.valrazo.R
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.PushType
import start.AppStart
import start.SignIn

/** The link valrazo://push_setting opens the settings with the member's push switches; a switch is saved at once. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun pushSettingDeepLink() {
        MyTab.open()
        val screen = AppStart.launch("valrazo.link://push_setting")
        assertTrue("$screen", screen is SettingActivity)
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("설정", "알림 설정", "로그아웃").all { it in texts })
        // The push_setting link itself shows this popup, so it is expected to be already open. The
        // !! fails the test if the activity holds no popup.
        val popup = (screen as SettingActivity).pushSettingPopup!!
        assertTrue(popup.isShowing)
        assertTrue(popup.toggles[PushType.REVIEW]!!.isChecked)   // seeded: is_review_agreed
        assertFalse(popup.toggles[PushType.ATTENDANCE]!!.isChecked) // not set for her
        // Unchecking REVIEW saves at once. After one idle round the flag is read straight from the
        // API, not from the UI.
        popup.toggles[PushType.REVIEW]!!.performClick()
        AppStart.idle()
        // getPushSubscriptions is a suspend call here, hence runBlocking. The map is keyed by the
        // server's field names.
        val flags = runBlocking { SignIn.component().api(ApiService::class.java).getPushSubscriptions().data }
        // Comparing against false, not using assertFalse, makes a missing key (null) fail as well.
        assertEquals(false, flags["is_review_agreed"])
    }

    /** The version row opens AppVersionPopup with the installed version, marked up to date (no store button). */
    @Test
    fun versionRowOpensTheVersionPopup() {
        MyTab.open()
        val screen = AppStart.launch("valrazo.link://setting")
        screen.requireViewById<View>(R.id.setting_version).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        assertTrue(popup.isShowing)
        // versionName can be null, so orEmpty keeps this a plain string comparison.
        val version = screen.packageManager.getPackageInfo(screen.packageName, 0).versionName.orEmpty()
        assertEquals(version, popup.contentView.requireViewById<TextView>(R.id.app_version_text).text.toString())
        // Label visible and store button gone together mean the popup treats the app as up to
        // date.
        assertEquals(View.VISIBLE, popup.contentView.requireViewById<View>(R.id.app_version_updated_label).visibility)
        assertEquals(View.GONE, popup.contentView.requireViewById<View>(R.id.app_version_store_button).visibility)
    }
}
