/*
 * The first test drives the home feed with the home-shopping flag on. It checks the grid's first
 * four products and their labels, and that tapping a price opens product id 4. The other two tests
 * call the text helpers and the recommendation mapping directly. buildHighlightedText and
 * appendHighlighted remove em marks and style the text between them, and
 * RecommendationItem.fromResponse maps a sold-out goods entry.
 */
package kr.co.dralero.valrazo.presentation.home.view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import app.recommend.RecommendationDto
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.specialPrice.buildHighlightedText
import kr.co.valrazo.designsystem.component.productlist.appendHighlighted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import recommendation.RecommendationItem
import start.AppStart
import start.SignIn

/** The home feed's "today's special price" shelf (recommendations/home-shopping), from the start; an item opens its product. */
@RunWith(RobolectricTestRunner::class)
class HomeTodaySpecialPriceFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theFeedShowsTheSpecialPriceGridAndAnItemOpensItsProduct() {
        // The shelf is switched on by this flag before launch.
        FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_home_shopping" to true))
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val texts = AppStart.textsOnceShown(screen, "13,000원")
        // recommendations/home-shopping (no inventory): jiyoon's best rated, 1, 2, 3, 4, 5, 6; the 2x2 grid shows the first four
        val shelf = texts.drop(texts.indexOf("지윤님을 위한 추천"))
        val names = listOf("1025 독도 토너", "다이브인 저분자 히알루론산 세럼", "아토베리어365 크림", "쥬시 래스팅 틴트")
        // The filter also admits the fifth and sixth names, so an exact match of four proves that
        // only the first four are shown, in this order.
        assertEquals("$texts", names, shelf.filter { it in names + "자작나무 수분 크림" + "다이브인 토너" })
        // Brand, discount, prices and the rating row must all appear somewhere from the shelf's
        // title on.
        assertTrue("$shelf", shelf.containsAll(listOf("라운드랩", "47%", "30,000원", "15,900원", "★ 4.5 (2)")))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "13,000원"))   // 쥬시 래스팅 틴트's price: its name shows in other sections too
        AppStart.idle()
        assertEquals("valrazo://product?id=4", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun emphasisMarksAndSoldOutGoods() {
        // With the tags removed, the text is the quote, the two marked characters, the rest, and
        // the closing quote, so the marked part spans indices 1 to 3.
        val text = buildHighlightedText("\"<em>촉촉</em>해요\"")
        assertEquals("\"촉촉해요\"", text.text)
        // single fails unless exactly one span covers 1..3, and that span must be bold.
        assertEquals(FontWeight.Bold, text.spanStyles.single { it.start == 1 && it.end == 3 }.item.fontWeight)
        // The marked part follows a three-character prefix, so its span starts at index 3 and
        // takes the color passed in.
        val reason = buildAnnotatedString { appendHighlighted("지성 <em>1위</em>", Color.Red, true) }
        assertEquals("지성 1위", reason.text)
        assertEquals(Color.Red, reason.spanStyles.single { it.start == 3 }.item.color)
        // Only the item id, the type and the sold-out flag are given; the other fields keep the
        // DTO's defaults.
        val soldOut = RecommendationDto(itemId = 4, itemType = "goods", goods = RecommendationDto.Goods(isSoldOut = true))
        assertTrue(RecommendationItem.fromResponse(soldOut).isOutOfStock)
        assertEquals("goods", RecommendationItem.fromResponse(soldOut).kind)
    }

    @Test
    fun anEmphasisMarkThatIsNeverClosedLeavesTheTextPlain() {
        // The close mark comes before the open mark, so no pair forms and the text comes back
        // unchanged, tags included.
        assertEquals("촉촉</em>해요 <em>산뜻", buildHighlightedText("촉촉</em>해요 <em>산뜻").text)
    }
}
