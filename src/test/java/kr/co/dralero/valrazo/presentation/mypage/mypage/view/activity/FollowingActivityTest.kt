/*
 * Opens the following list from the MY tab and checks both followed members. It then clicks the
 * first 팔로잉 취소 label found and expects the empty notice. After the checks, it follows member 2
 * again through the API.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import app.api.ApiService
import app.mypage.FollowUserRequest
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The MY tab's following list shows whom she follows (민호, 지성); unfollowing empties it. */
@RunWith(RobolectricTestRunner::class)
class FollowingActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun followingFromTheMyTab() {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.createFollowingIntent.createIntent(tab.requireContext()))
        assertTrue("$screen", screen is FollowingActivity)
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("팔로잉", "민호", "지성").all { it in texts })
        // viewWithText returns the first matching label in tree order, so this unfollows the first
        // row.
        MyTab.viewWithText(screen.window.decorView, "팔로잉 취소")!!.performClick()
        AppStart.idle(); AppStart.idle()
        val after = AppStart.screenTexts(screen)
        // The list is read again after two idles, once the unfollow has been processed.
        assertTrue("$after", "팔로우한 사람이 없어요." in after && "민호" !in after)
        runBlocking { SignIn.component().api(ApiService::class.java).followUser(FollowUserRequest(2)) }
    }
}
