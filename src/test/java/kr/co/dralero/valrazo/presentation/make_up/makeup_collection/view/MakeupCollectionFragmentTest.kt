package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragment
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * The home's 메이크업 sub-tab shows the makeup page (makeup/tabs/makeup/page): its cards and its makeup
 * products; a card opens its link. valrazo.link://valrazo_makeup_main opens the same sub-tab. Its brand row opens the
 * brand-input dialog: an empty brand can't be confirmed, a filled one closes the dialog with the snackbar.
 */
@RunWith(RobolectricTestRunner::class)
class MakeupCollectionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun homeTab(screen: MainActivity): BottomHomeFragment =
        screen.supportFragmentManager.findFragmentByTag(MainTab.HOME.name) as BottomHomeFragment

    private fun openMakeupTab(): MainActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val tabs = homeTab(screen).requireView().findViewById<TabLayout>(R.id.tab_home)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == "메이크업" }.select()
        return screen
    }

    /** The Compose nodes of the windows over [screen] (the dialog's), laid out first. */
    private fun dialogNodes(screen: MainActivity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        fun roots(view: android.view.View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        return AppStart.windows().filter { it !== screen.window.decorView }.onEach { AppStart.layOut(it) }
            .flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(nodes: List<SemanticsNode>) = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** The clickable node showing [text] (itself or a child). */
    private fun button(nodes: List<SemanticsNode>, text: String) = nodes.last {
        it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(listOf(it) + it.children)
    }

    @Test
    fun brandRowOpensTheBrandInputDialog() {
        val screen = openMakeupTab()
        val texts = AppStart.textsOnceLaidOut(screen, AppStart.text(R.string.input_brand_dialog_title))
        assertTrue("$texts", AppStart.tapText(screen.window.decorView, AppStart.text(R.string.input_brand_dialog_title)))
        AppStart.idle()
        // an empty brand: the dialog shows with its confirm button disabled
        var nodes = dialogNodes(screen)
        assertTrue("${texts(nodes)}", AppStart.text(R.string.input_brand_dialog_input_label) in texts(nodes))
        assertTrue(button(nodes, AppStart.text(R.string.input_brand_dialog_confirm_button)).config.contains(SemanticsProperties.Disabled))
        // a filled brand: confirm is enabled, and it closes the dialog with the snackbar
        nodes.first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("라운드랩"))
        AppStart.idle()
        nodes = dialogNodes(screen)
        val confirm = button(nodes, AppStart.text(R.string.input_brand_dialog_confirm_button))
        assertFalse(confirm.config.contains(SemanticsProperties.Disabled))
        confirm.config[SemanticsActions.OnClick].action!!.invoke()
        AppStart.idle()
        nodes = dialogNodes(screen)
        assertFalse("${texts(nodes)}", AppStart.text(R.string.input_brand_dialog_input_label) in texts(nodes))
        assertTrue("${texts(nodes)}", AppStart.text(R.string.input_brand_dialog_confirm_snack_bar) in texts(nodes))
    }

    @Test
    fun makeupSubTabShowsThePageCardsAndACardOpensItsLink() {
        val screen = openMakeupTab()
        // data.json's makeup_page: its title and two cards; its products are the store's makeup (B...) products
        val texts = AppStart.textsOnceLaidOut(screen, "쥬시 래스팅 틴트 발색 보기")
        assertTrue("$texts", listOf("쥬시 래스팅 틴트 발색 보기", "발색 사진 올리고 메이크업 선물 받기", "쥬시 래스팅 틴트").all { it in texts })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "쥬시 래스팅 틴트 발색 보기"))
        AppStart.idle()
        // the card's link valrazo://product?id=4 opens the product screen of product 4
        val next = app.nextStartedActivity
        val extras = next.extras!!.keySet().associateWith { next.extras!!.get(it).toString() }
        assertTrue("$next $extras", next.component!!.className.endsWith("ProductDetailActivity") && "4" in extras.values)
        // the giveaway card's link valrazo://makeup_giveaway?event_id=1 opens the makeup giveaway
        assertTrue(AppStart.tapText(screen.window.decorView, "발색 사진 올리고 메이크업 선물 받기"))
        AppStart.idle()
        val giveaway = app.nextStartedActivity
        assertTrue("$giveaway", giveaway.component!!.className.endsWith("MakeupGiveawayActivity") && giveaway.dataString!!.endsWith("makeup_giveaway?event_id=1"))

        // the app link opens the main screen on the home tab's makeup sub-tab
        val linked = AppStart.launch("valrazo.link://valrazo_makeup_main") as MainActivity
        AppStart.idle()
        assertEquals(MainTab.HOME, linked.selectedTab)
        val pager = homeTab(linked).requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!
        val linkedTabs = homeTab(linked).requireView().findViewById<TabLayout>(R.id.tab_home)!!
        assertEquals("메이크업", linkedTabs.getTabAt(pager.currentItem)!!.text.toString())
    }
}
