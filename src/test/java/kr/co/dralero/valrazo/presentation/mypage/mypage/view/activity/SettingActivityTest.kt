package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import app.api.ApiService
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.PushType
import start.AppStart
import start.SignIn

/** Job 82: valrazo://push_setting opens the settings with the member's push switches; a switch is saved at once. */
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
        val popup = (screen as SettingActivity).pushSettingPopup!!
        assertTrue(popup.isShowing)
        assertTrue(popup.toggles[PushType.REVIEW]!!.isChecked)   // seeded: is_review_agreed
        assertFalse(popup.toggles[PushType.ATTENDANCE]!!.isChecked) // not set for her
        popup.toggles[PushType.REVIEW]!!.performClick()
        AppStart.idle()
        val flags = runBlocking { SignIn.component().api(ApiService::class.java).getPushSubscriptions().data }
        assertEquals(false, flags["is_review_agreed"])
    }
}
