/*
 * Drives the deep-link router from a signed-in main screen to three web screens, then checks the
 * address each screen loads, its toolbar title, and what its JavaScript bridge and share button
 * do. open signs in, launches main, sets the remote config defaults and asks the router to start
 * the link. It then builds and sets up the activity itself from the intent that Robolectric
 * recorded as started. Shares are read back through chooserText, which takes the next recorded
 * started intent and reads the text of the intent wrapped inside it.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.AttendanceWebActivity
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The attendance check page, the special-offer crew page and the concept-planning page, opened by their links. */
@RunWith(RobolectricTestRunner::class)
class LinkWebScreensTest {
    /**
     * Starts the shared server once for the class before any test runs; each test then signs in
     * again through open.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /** The app signed in and on its main screen, as the router starts [link]'s screen: that screen. */
    private fun open(link: String): Activity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        // the remote config defaults (pages' addresses, tip style): the app's start should set them (notes, FOR LEAD)
        RemoteConfigManager.setDefaults()
        // The start is only recorded by Robolectric. nextStartedActivity takes that intent off the
        // queue, and the !! on its component fails the test if the router started an intent
        // without an explicit component.
        SignIn.component().deepLinkRouter().startInternalLink(main, Uri.parse(link))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, postCreate, resume and visible. The
        // idle afterwards lets posted work run before the caller inspects the web view.
        return Robolectric.buildActivity(type, next).setup().get().also { AppStart.idle() }
    }

    /**
     * Returns null when nothing was started, or when the started intent has no wrapped intent or
     * no text. A chooser made with Intent.createChooser keeps the shared intent in EXTRA_INTENT.
     */
    private fun chooserText(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun specialOfferCrewLinkOpensTheCrewPage() {
        // crewName is carried over as a query parameter onto the crew page address.
        val screen = open("valrazo://special_offer_crew?crewName=gold") as SpecialOfferCrewActivity
        assertEquals("https://weather.glow.example/special-offer-crew?crewName=gold", shadowOf(screen.webView).lastLoadedUrl)
        assertEquals("특가 크루", screen.toolbarWrapper.title.toString())
        // The screen must register a ValraZoWebView.JavascriptBridge under the name
        // valrazoInterface; calling its methods directly plays the part of the page's script.
        val bridge = shadowOf(screen.webView).getJavascriptInterface("valrazoInterface") as ValraZoWebView.JavascriptBridge
        bridge.setTitle("골드 크루")
        bridge.showOSShareForSpecialOfferCrew("골드 크루에 초대해요 https://s.example/crew/gold")
        // The idle lets any work posted by the bridge calls run before the title and the chooser
        // are checked.
        AppStart.idle()
        assertEquals("골드 크루", screen.toolbarWrapper.title.toString())
        assertEquals("골드 크루에 초대해요 https://s.example/crew/gold", chooserText())
        // no crew name: the page itself
        assertEquals("https://weather.glow.example/special-offer-crew", screen.crewUrl(null))
    }

    @Test
    fun conceptPlanningLinkOpensItsPageAndShares() {
        // the router takes everything after "url=" as the page's address (its query included)
        val screen = open(
            "valrazo://concept_planning?url=https://m.valrazo.co.kr/planning/12?from=app" +
                "&share_message=%EB%B4%84%20%EA%B8%B0%ED%9A%8D%EC%A0%84&share_url=https://s.example/p/12"
        ) as ConceptPlanningWebActivity
        val url = shadowOf(screen.webView).lastLoadedUrl
        // Only the start and the platform marker are checked. The link's share parameters stay in
        // the loaded address after from=app, and valrazo_platform=android is added to it.
        assertTrue(url, url.startsWith("https://m.valrazo.co.kr/planning/12?from=app&share_message=") && url.contains("valrazo_platform=android"))
        // The share button is found as the toolbar child TextView whose text is 공유; single fails
        // if there is none or more than one.
        val share = screen.toolbarWrapper.toolbar.let { t -> (0 until t.childCount).map(t::getChildAt) }
            .filterIsInstance<TextView>().single { it.text == "공유" }
        share.performClick()
        // The shared text is the percent-decoded share message, a newline, then the share_url
        // address.
        assertEquals("봄 기획전\nhttps://s.example/p/12", chooserText())

        // a link without a url: the screen says so and closes
        val empty = open("valrazo://concept_planning")
        // Without url the activity is still built, but it finishes itself and shows the toast.
        assertTrue(empty is ConceptPlanningWebActivity && empty.isFinishing)
        assertEquals("지원하지 않는 링크예요.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun conceptPlanningLinkWithItsShareAddressFirstOpensItsPage() {
        // share_url= also contains url=, so this checks that the router picks the url parameter
        // itself and not the text after the first url= match.
        val screen = open("valrazo://concept_planning?share_url=https://s.example/p/12&url=https://m.valrazo.co.kr/planning/12") as ConceptPlanningWebActivity
        val url = shadowOf(screen.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("https://m.valrazo.co.kr/planning/12"))
    }

    @Test
    fun attendanceLinkOpensTheAttendancePage() {
        // The attendance link carries no parameters, so the address checked below comes entirely
        // from the defaults set in open.
        val screen = open("valrazo://attendance_check") as AttendanceWebActivity
        assertEquals("https://content.glow.example/event/attendance.html", shadowOf(screen.webView).lastLoadedUrl)
        assertEquals("출석체크", screen.toolbarWrapper.title.toString())
        val bridge = shadowOf(screen.webView).getJavascriptInterface("valrazoInterface") as ValraZoWebView.JavascriptBridge
        // The crew text is passed to the chooser as it is, with no link appended.
        bridge.osShareAttendanceCrew("출석 크루에 함께해요")
        AppStart.idle()
        assertEquals("출석 크루에 함께해요", chooserText())
        // the page's title comes back through AttendanceWebViewModel's effect
        bridge.setTitle("7일 연속 출석")
        AppStart.idle()
        assertEquals("7일 연속 출석", screen.toolbarWrapper.title.toString())
        // a page's goToAttendance opens the attendance page and answers the page
        bridge.goToAttendance("4")
        AppStart.idle()
        val again = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AttendanceWebActivity::class.java.name, again.component!!.className)
        assertEquals("javascript:valrazoCallbacks['4'].success()", shadowOf(screen.webView).lastEvaluatedJavascript)
    }
}
