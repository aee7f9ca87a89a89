/*
 * Hosts one fragment container driven by a two-tab TabLayout. Tab 0 shows the review scraps and
 * tab 1 the ValraZo+ scraps, and each tab selection replaces the fragment in the container with a
 * new instance. On first creation the review page is committed. After recreation the fragment
 * manager's restored fragment is kept, and only the tab highlight is synced to it.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.ScrapValraZoPlusFragment
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.search.ScrapReviewFragment

/**
 * My scraps (my page's "스크랩", createScrapIntent): two tabs, the scrapped reviews (ScrapReviewFragment) and the
 * scrapped ValraZo+ contents (ScrapValraZoPlusFragment).
 */
class ScrapActivity : ScrapActivityBase() {

    /**
     * Assigned in onCreate; calling getActionBarToolbar before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbarWrapper: CustomToolbarWrapper

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.getToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scrap)
        toolbarWrapper = ActivityCompat.requireViewById(this, R.id.toolbar_wrapper)
        toolbarWrapper.setLeftButton(CustomToolbarWrapper.ButtonType.BACK_BUTTON)
        toolbarWrapper.setTitle(R.string.scrap_title)
        val tabs = ActivityCompat.requireViewById<TabLayout>(this, R.id.scrap_tabs)
        tabs.addTab(tabs.newTab().setText(R.string.scrap_tab_review))
        tabs.addTab(tabs.newTab().setText(R.string.valrazo_plus_title))
        // After recreation the restored fragment decides the tab. Selecting tab 1 here, before the
        // listener is attached, moves the highlight without replacing that fragment.
        if (supportFragmentManager.findFragmentById(R.id.scrap_container) is ScrapValraZoPlusFragment) {
            tabs.getTabAt(1)?.select()
        }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Runs only on first creation; otherwise the restored fragment is kept instead of being
        // replaced by a fresh review page.
        if (savedInstanceState == null) {
            showPage(0)
        }
    }

    private fun showPage(position: Int) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.scrap_container, if (position == 0) ScrapReviewFragment.newInstance() else ScrapValraZoPlusFragment())
            .commit()
    }
}
