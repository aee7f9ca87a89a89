package kr.co.dralero.valrazo.presentation.shopping.view

import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingShortcutsViewModel
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import shopping.DailySpecialsAIMeta
import shopping.ShoppingItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The shopping link opens the main screen's shopping tab, which shows its sub-tabs and, first, the shopping home with the stand-in's banners and shortcuts. */
@RunWith(RobolectricTestRunner::class)
class ShoppingHomeFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun shoppingTabOpensTheHomePageWithTheServersBannersAndShortcuts() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main") as MainActivity
        AppStart.idle()
        val tab = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        var home: ShoppingHomeFragment? = null
        repeat(40) {
            home = home ?: tab.childFragmentManager.fragments.filterIsInstance<ShoppingHomeFragment>().firstOrNull()
            if (home?.isScreenEmpty() != false) AppStart.idle()
        }
        // deal-events/shopping-tabs: the HOME, DEAL and EVENT tabs have a page (SAMPLE and BRAND have none); HOME comes first
        val tabs = tab.binding.tabShopping
        assertEquals(listOf("쇼핑홈", "특가", "이벤트"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tab.binding.viewpagerShopping.currentItem)
        // shop/banners (2) in the rolling banner, shortcuts?type=SHOPPING (2) in the grid, in the server's order
        val shortcuts = ViewModelProvider(home!!)[ShoppingShortcutsViewModel::class.java]
        assertEquals(listOf("오늘특가", "샘플"), shortcuts.visibleItems.value!!.map { it.title })
        assertEquals(listOf("GOODS", "EVENT"), shortcuts.items.value!!.map { it.title })
        // the list's rows: the banner row, the shortcut row, the sections row (the remote-config shelves are off), then any AI picks
        assertEquals(true, home!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(kr.co.dralero.valrazo.R.id.rc_shopping)!!.adapter!!.itemCount >= 3)
    }

    /** The AI picks under the shelves: daily-sales/ai-picks through ShoppingRepositoryImpl, the member's nickname above them. */
    @Test
    fun theAiPicksFollowTheSectionsUnderTheMembersNickname() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main") as MainActivity
        val tab = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        var items: List<ShoppingItem> = emptyList()
        repeat(60) {
            val home = tab.childFragmentManager.fragments.filterIsInstance<ShoppingHomeFragment>().firstOrNull()
            items = ((home?.let { ViewModelProvider(it)[ShoppingViewModel::class.java].state.value }) as? ShoppingViewModel.UiState.Result)?.items.orEmpty()
            if (items.none { it is ShoppingItem.GoodsItem }) { Thread.sleep(50); AppStart.idle() }
        }
        // the sections row, then the nickname header, then the stand-in's goods, highest discount first (its page of 10 holds all 6)
        assertTrue(items[0] is ShoppingItem.RecommendationSections)
        assertEquals(ShoppingItem.Header("지윤"), items[1])
        val picks = items.filterIsInstance<ShoppingItem.GoodsItem>()
        assertEquals(listOf(2, 1, 4, 3, 5, 6), picks.map { it.dailySpecialsGoods.goods.id })
        assertEquals("토리든 다이브인 세럼 50ml", picks[0].dailySpecialsGoods.goods.name)
        assertEquals(99, picks[0].dailySpecialsGoods.goods.discountRate)
        assertEquals(DailySpecialsAIMeta("discount_rate", true), picks[0].meta)
        // the rows: banner, shortcuts, sections, the nickname title, then a row a pick; the first pick's row opens its goods
        val home = tab.childFragmentManager.fragments.filterIsInstance<ShoppingHomeFragment>().first()
        val list = home.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(kr.co.dralero.valrazo.R.id.rc_shopping)!!
        assertEquals(3 + 1 + 6, list.adapter!!.itemCount)
        // the loading is over: the list shows
        assertEquals(android.view.View.VISIBLE, list.visibility)
        list.scrollToPosition(4)
        repeat(20) { if (list.findViewHolderForAdapterPosition(4) == null) AppStart.idle() }
        val row = list.findViewHolderForAdapterPosition(4)!!.itemView
        val texts = AppStart.viewTexts(row)
        assertTrue("$texts", texts.containsAll(listOf("토리든 다이브인 세럼 50ml", "99%", "100원")))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        row.performClick()
        AppStart.idle()
        assertEquals("valrazo://goods_view?no=2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    /** The MD shelf (suggestion 5) and the best sellers (suggestion 2), switched on by remote config: the stand-in's goods; a goods opens it. */
    @Test
    fun theMdAndBestSellerShelvesShowTheirGoodsAndAGoodsOpensIt() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_shopping_suggestion5" to true, "show_recommend_shopping_suggestion2" to true))
        try {
            val (sections, row) = sectionsRow({ it.suggestionRecommendAll2 != null }, "롬앤 쥬시 래스팅 틴트")
            // recommendations/shopping-suggestion5 (goods 3, 1, 5) and shopping-suggestion2 (no list: best sellers first); the others stay off
            assertEquals(listOf(3, 1, 5), sections.suggestionRecommendAll5!!.goods.map { it.itemId })
            assertEquals(listOf(4, 2, 1, 3, 5, 6), sections.suggestionRecommendAll2!!.goods.map { it.itemId })
            assertEquals(null, sections.customRecommend)
            assertEquals(null, sections.suggestionRecommendAll) // its own flag, show_recommend_shopping_suggestion, is off
            val texts = AppStart.viewTexts(row)
            // the MD grid draws all its goods, then the best sellers' row begins with the best seller
            assertTrue("$texts", texts.containsAll(listOf("MD가 고른 이번 주 특가", "지금 가장 많이 팔리는 상품")))
            val md = texts.drop(texts.indexOf("MD가 고른 이번 주 특가"))
            assertEquals("$texts", listOf("에스트라 아토베리어365 크림 80ml", "[단독] 라운드랩 독도 토너 200ml 1+1", "라운드랩 자작나무 수분 크림 80ml"),
                md.filter { it.endsWith("80ml") || it.endsWith("1+1") }.take(3))
            assertTrue("$texts", texts.drop(texts.indexOf("지금 가장 많이 팔리는 상품")).contains("롬앤 쥬시 래스팅 틴트"))
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            assertTrue(AppStart.tapText(row, "에스트라 아토베리어365 크림 80ml"))
            AppStart.idle()
            assertEquals("valrazo://goods_view?no=3", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        } finally {
            FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_shopping_suggestion5" to false, "show_recommend_shopping_suggestion2" to false))
        }
    }

    /** The other shelf kinds (personalized, only at ValraZo, frugal, 1+1, hot ranking), each on by its remote-config key, in the row's order. */
    @Test
    fun theOtherShelvesShowInTheRowsOrder() {
        val flags = listOf("custom", "suggestion7", "suggestion6", "suggestion3", "suggestion4").map { "show_recommend_shopping_$it" }
        FirebaseRemoteConfig.getInstance().setValues(flags.associateWith { true })
        try {
            val (sections, row) = sectionsRow({ it.suggestionRecommendAll4 != null }, "지금 뜨는 상품")
            // recommendations/shopping-suggestion3 lists goods 1 only; MD and the best sellers stay off
            assertEquals(listOf(1), sections.suggestionRecommendAll3!!.goods.map { it.itemId })
            assertEquals(null, sections.suggestionRecommendAll5)
            val texts = AppStart.viewTexts(row)
            val titles = listOf("취향 맞춤 추천", "발라조 단독 상품", "가성비 좋은 상품", "1+1 상품", "지금 뜨는 상품")
            assertEquals("$texts", titles, texts.filter { it in titles })
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            assertTrue(AppStart.tapText(row, "[단독] 라운드랩 독도 토너 200ml 1+1"))
            AppStart.idle()
            assertEquals("valrazo://goods_view?no=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        } finally {
            FirebaseRemoteConfig.getInstance().setValues(flags.associateWith { false })
        }
    }

    /** The brand-hall shelf (show_recommend_shopping_ad): brand-halls/recommended's hall, the best-selling brand; a goods opens it. */
    @Test
    fun theBrandHallShelfShowsTheBestSellingBrandsGoods() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_shopping_ad" to true))
        try {
            val (sections, row) = sectionsRow({ it.brandHallRecommend != null }, "롬앤 쥬시 래스팅 틴트")
            // 롬앤 (brand 4) sells most: 5000 of goods 4
            assertEquals(4, sections.brandHallRecommend!!.brandId)
            assertEquals(listOf(4), sections.brandHallRecommend!!.bestGoodsList.map { it.id })
            val texts = AppStart.viewTexts(row)
            assertTrue("$texts", texts.any { it.startsWith("롬앤 ") } && "롬앤 쥬시 래스팅 틴트" in texts)
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
            assertTrue(AppStart.tapText(row, "롬앤 쥬시 래스팅 틴트"))
            AppStart.idle()
            assertEquals("valrazo://goods_view?no=4", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        } finally {
            FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_shopping_ad" to false))
        }
    }

    /** A pull to refresh reloads the page: the loading ends and takes the swipe indicator away. */
    @Test
    fun pullToRefreshReloadsAndClearsTheIndicator() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main") as MainActivity
        val tab = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        var home: ShoppingHomeFragment? = null
        repeat(40) {
            home = home ?: tab.childFragmentManager.fragments.filterIsInstance<ShoppingHomeFragment>().firstOrNull()
            if (home?.isScreenEmpty() != false) AppStart.idle()
        }
        val swipe = home!!.requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(kr.co.dralero.valrazo.R.id.srl_shopping)!!
        swipe.isRefreshing = true
        home!!.refresh() // what the swipe's listener calls
        repeat(40) { if (swipe.isRefreshing) AppStart.idle() }
        assertEquals(false, swipe.isRefreshing)
    }

    @Test
    fun theLinksSubTabOpensThatPage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main?tab=1") as MainActivity
        val tab = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        repeat(20) { if (tab.binding.viewpagerShopping.currentItem == 0) AppStart.idle() }
        // deal-events/shopping-tabs: id 1 is 특가, the second page
        assertEquals(1, tab.binding.viewpagerShopping.currentItem)
    }

    /**
     * jiyoon opens the shopping home; once [ready] holds for its sections and the list shows, the sections row's view is laid out
     * until it shows [text]. Returns the sections and that row.
     */
    private fun sectionsRow(ready: (ShoppingItem.RecommendationSections) -> Boolean, text: String): Pair<ShoppingItem.RecommendationSections, android.view.View> {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_shopping_main") as MainActivity
        val tab = screen.supportFragmentManager.findFragmentByTag(MainTab.SHOPPING.name) as BottomShoppingFragment
        var sections: ShoppingItem.RecommendationSections? = null
        repeat(60) {
            val home = tab.childFragmentManager.fragments.filterIsInstance<ShoppingHomeFragment>().firstOrNull()
            val state = home?.let { ViewModelProvider(it)[ShoppingViewModel::class.java].state.value } as? ShoppingViewModel.UiState.Result
            sections = state?.items?.firstOrNull() as? ShoppingItem.RecommendationSections
            if (sections?.let(ready) != true) AppStart.idle()
        }
        val home = tab.childFragmentManager.fragments.filterIsInstance<ShoppingHomeFragment>().first()
        val list = home.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(kr.co.dralero.valrazo.R.id.rc_shopping)!!
        assertEquals(android.view.View.VISIBLE, list.visibility)
        list.scrollToPosition(2)
        repeat(20) { if (list.findViewHolderForAdapterPosition(2) == null) AppStart.idle() }
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        repeat(30) { if (text !in AppStart.viewTexts(row)) { AppStart.idle(); AppStart.layOut(row) } }
        return sections!! to row
    }
}
