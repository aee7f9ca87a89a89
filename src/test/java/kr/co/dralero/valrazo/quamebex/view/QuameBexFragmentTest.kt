/*
 * Opens the main screen through the popup-store link, with the store tab's remote config set and
 * unset. With it set, the store's texts show and the home fragment's pager ends on the tab whose
 * title the config gives. With it unset, the link lands on the home tab with the pager at its
 * first page. pager() reaches that pager inside the home fragment, found under the home tab enum's
 * name as its tag.
 */
package kr.co.dralero.valrazo.quamebex.view

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.BottomHomeFragment
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** With the popup store on in remote config, valrazo://valrazo_popup_store_main opens the home tab's popup store. */
@RunWith(RobolectricTestRunner::class)
class QuameBexFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Empties the tab config after each test, since the singleton outlives the test and would
     * otherwise leave the store on for the next test.
     */
    @After
    fun popupStoreOff() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("quamebex_tab" to ""))
    }

    private fun pager(screen: MainActivity) = (screen.supportFragmentManager.findFragmentByTag(MainTab.HOME.name) as BottomHomeFragment)
        .requireView().findViewById<ViewPager2>(R.id.viewpager_home)!!

    @Test
    fun popupStoreLinkOpensTheStoreTab() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("quamebex_tab" to
            """{"quamebex_enable":true,"quamebex_id":"popup-1","upper_tab_title":"팝업스토어","brand_ids":["1"]}"""))
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_popup_store_main") as MainActivity
        val texts = AppStart.textsOnceShown(screen, "라운드랩 부스")
        assertTrue("$texts", "발라조 뷰티 팝업" in texts && "라운드랩 부스" in texts && "독도 토너 미니" in texts)
        val tabs = (screen.supportFragmentManager.findFragmentByTag(MainTab.HOME.name) as BottomHomeFragment)
            .requireView().findViewById<TabLayout>(R.id.tab_home)!!
        // The title at the pager's current index must be the one given as upper_tab_title in the
        // config JSON.
        assertEquals("팝업스토어", tabs.getTabAt(pager(screen).currentItem)!!.text.toString())
    }

    @Test
    fun withThePopupStoreOffTheLinkOpensHome() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://valrazo_popup_store_main") as MainActivity
        AppStart.idle()
        assertEquals(MainTab.HOME, screen.selectedTab)
        // Page 0 is the home pager's first tab; the store tab was not selected.
        assertEquals(0, pager(screen).currentItem)
    }
}
