package kr.co.dralero.valrazo.presentation.make_up.makeup_collection.view

import android.view.View
import android.view.ViewGroup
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
 * Job 119: the home's 메이크업 sub-tab shows the makeup page (makeup/tabs/makeup/page): its cards and its makeup
 * products; a card opens its link. valrazo.link://valrazo_makeup_main opens the same sub-tab.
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

    @Test
    fun makeupSubTabShowsThePageCardsAndACardOpensItsLink() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val tabs = homeTab(screen).requireView().findViewById<TabLayout>(R.id.tab_home)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == "메이크업" }.select()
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
        // the giveaway card's link valrazo://makeup_giveaway?event_id=1 opens the makeup giveaway (job 123)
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

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun roots(view: View): List<RootForTest> = listOfNotNull(view as? RootForTest) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())

    private fun confirmDisabled(dialog: View, confirm: String): Boolean = roots(dialog).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .first { SemanticsActions.OnClick in it.config && nodes(it).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == confirm } == true } }
        .config.contains(SemanticsProperties.Disabled)

    private fun allTexts(): List<String> = AppStart.windows().onEach { AppStart.layOut(it) }.flatMap { AppStart.viewTexts(it) }

    @Test
    fun brandRowOpensTheBrandInputDialogWhichConfirmsOnlyAFilledBrand() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val tabs = homeTab(screen).requireView().findViewById<TabLayout>(R.id.tab_home)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == "메이크업" }.select()
        AppStart.textsOnceLaidOut(screen, "쥬시 래스팅 틴트 발색 보기")
        val title = screen.getString(R.string.input_brand_dialog_title)
        val confirm = screen.getString(R.string.input_brand_dialog_confirm_button)
        val done = screen.getString(R.string.input_brand_dialog_confirm_snack_bar)
        assertTrue(AppStart.tapText(screen.window.decorView, title))
        AppStart.idle()
        val dialog: View = AppStart.windows().last().also { AppStart.layOut(it) }
        assertTrue("${allTexts()}", confirm in AppStart.viewTexts(dialog))
        // empty brand: confirm is disabled
        assertTrue(confirmDisabled(dialog, confirm))
        // a filled brand: confirm is enabled, closes the dialog and the snack bar says the brand was sent
        roots(dialog).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("롬앤"))
        AppStart.idle()
        AppStart.layOut(dialog)
        assertFalse(confirmDisabled(dialog, confirm))
        assertTrue(AppStart.tapText(dialog, confirm))
        AppStart.idle()
        val after = allTexts()
        assertFalse("$after", confirm in after)
        assertTrue("$after", done in after)
    }
}
