/*
 * Hosts the award pages. It starts loading the award years, and on the first non-null list it
 * attaches a pager adapter, a tab per year and the page of the linked award. loadYears runs after
 * the collector is launched, but the StateFlow still delivers its current value when collection
 * starts. Child pages share this fragment's view model and read its productIntent, so both must be
 * ready before a page shows.
 */
package kr.co.dralero.valrazo.presentation.award.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import app.intent.ProductIntentFactory2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.award.viewmodel.AwardViewModel

/**
 * The home's award sub-tab: one page (AnnualAwardFragment) per award year, newest first; a link's
 * "award_id" (ValraZoAwardPolicy) opens that award's page.
 */
class AwardFragment : Hilt_AwardFragment() {

    /**
     * Set by inject() during onAttach in Hilt_AwardFragment. Reading it before then throws.
     */
    lateinit var productIntent: ProductIntentFactory2

    /**
     * Scoped to this fragment. AnnualAwardFragment reaches this same instance through
     * requireParentFragment.
     */
    val viewModel: AwardViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_award_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views must exist in fragment_award_tab, or !! throws.
        val tabs = view.findViewById<TabLayout>(R.id.award_years)!!
        val pager = view.findViewById<ViewPager2>(R.id.award_pager)!!
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.years.collect { years ->
                    if (years == null || pager.adapter != null) return@collect
                    pager.adapter = AnnualAwardAdapter(this@AwardFragment, years)
                    // The tab at each position shows that entry's year. attach() ties the tabs to
                    // the pager's pages.
                    TabLayoutMediator(tabs, pager) { tab, position -> tab.text = years[position].year.toString() }.attach()
                    // pageOf returns the index of the matching id, else 0. With ids [12, 9, 5],
                    // link id 9 gives page 1, and -1 or an unknown id gives page 0. false jumps
                    // without a scroll animation.
                    pager.setCurrentItem(viewModel.pageOf(awardId()), false)
                }
            }
        }
        // Returns early when years are already set, for example when the view is recreated. The
        // collector still receives the stored list then.
        viewModel.loadYears()
    }

    /** The link's award: this page's argument, else the main screen's intent (MainActivity puts the link's bundle there). */
    private fun awardId(): Int = arguments?.getInt(ARG_AWARD_ID, -1)?.takeIf { it != -1 }
        ?: activity?.intent?.getIntExtra(ARG_AWARD_ID, -1) ?: -1

    companion object {
        /**
         * The same key is read both from this fragment's arguments and from the activity's intent
         * extras.
         */
        const val ARG_AWARD_ID = "award_id"
    }
}
