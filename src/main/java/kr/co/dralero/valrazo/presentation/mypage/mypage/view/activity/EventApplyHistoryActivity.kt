/*
 * Shows two tabs over one fragment container and swaps the applied or won list into it whenever a
 * tab is selected.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.EventApplyListFragment
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.EventWinnerListFragment

/**
 * The member's event history (my page, valrazo_applied_event): the events applied to and the events won, one tab
 * each. Opened on the won tab when the intent says "show_winner" (the winner link's back stack).
 */
class EventApplyHistoryActivity : EventApplyHistoryActivityBase() {

    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_apply_history)
        setScreenName("event_apply_history")

        val tabs = findViewById<TabLayout>(R.id.historyTabs)!!
        tabs.addTab(tabs.newTab().setText(R.string.event_apply_history_tab_applied))
        tabs.addTab(tabs.newTab().setText(R.string.event_apply_history_tab_won))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Only a change of selection swaps the page; reselecting the current tab does not
            // rebuild it.
            override fun onTabSelected(tab: TabLayout.Tab) = showPage(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first tab added is selected automatically, and the listener was attached afterwards,
        // so no page is loaded yet. The applied page is therefore shown directly. Selecting the
        // won tab does fire the listener: show_winner=true selects tab 1, and onTabSelected loads
        // EventWinnerListFragment.
        val first = if (intent.getBooleanExtra(EXTRA_SHOW_WINNER, false)) WON else APPLIED
        if (first == WON) tabs.getTabAt(WON)?.select() else showPage(APPLIED)
    }

    private fun showPage(position: Int) {
        val page: Fragment = if (position == WON) EventWinnerListFragment() else EventApplyListFragment()
        // replace drops the previous page, so each switch builds a fresh list fragment.
        supportFragmentManager.beginTransaction().replace(R.id.historyPage, page).commit()
    }

    companion object {
        const val EXTRA_SHOW_WINNER = "show_winner"
        private const val APPLIED = 0
        private const val WON = 1
    }
}
