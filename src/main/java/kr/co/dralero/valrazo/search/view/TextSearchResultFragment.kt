package kr.co.dralero.valrazo.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.product.SearchTab
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker

/**
 * 텍스트 검색결과: the result tabs (통합 / 제품 / 리뷰 / 쇼핑) of one search term, opened on the tab the
 * screen was asked for. The host activity hears which tab is shown.
 */
@AndroidEntryPoint
class TextSearchResultFragment : Hilt_TextSearchResultFragment() {

    interface OnTabChangedListener {
        fun onTabChanged(tab: SearchTab)
    }

    @Inject
    lateinit var braze: BrazeEventTracker

    private val searchQuery by lazy { requireArguments().getString(ARG_SEARCH_QUERY).orEmpty() }

    private val selectedTab by lazy {
        requireArguments().getString(ARG_TAB_ID)?.let { SearchTab.fromId(it) } ?: SearchTab.ALL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_text_search_result, container, false)
        val pager = view.findViewById<ViewPager2>(R.id.search_result_pager)!!
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = SearchTab.entries.size

            override fun createFragment(position: Int): Fragment = newTabFragment(SearchTab.entries[position])
        }
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.search_result_tabs)!!, pager) { tab, position ->
            tab.text = getString(TAB_TITLES[position])
        }.attach()
        pager.setCurrentItem(selectedTab.ordinal, false)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                (activity as? OnTabChangedListener)?.onTabChanged(SearchTab.entries[position])
            }
        })
        return view
    }

    /** The page of [tab]. */
    private fun newTabFragment(tab: SearchTab): Fragment = when (tab) {
        SearchTab.SHOPPING -> TextSearchResultShoppingFragment.newInstance(searchQuery)
        SearchTab.REVIEW -> TextSearchResultReviewFragment.newInstance(searchQuery)
        SearchTab.ALL -> TextSearchResultAllFragment.newInstance(searchQuery)
        SearchTab.PRODUCT -> TextSearchResultProductFragment.newInstance(
            searchQuery,
            requireArguments().getString(ARG_CATEGORY_CODE),
            requireArguments().getString(ARG_ORDER_ID) ?: searchfilter.Order.defaultOrder().id,
            requireArguments().getInt(ARG_SELECTION_REQUEST),
        )
    }

    companion object {
        private const val ARG_SEARCH_QUERY = "arg_search_query"
        private const val ARG_CATEGORY_CODE = "arg_category_code"
        private const val ARG_ORDER_ID = "arg_order_id"
        private const val ARG_SELECTION_REQUEST = "arg_selection_request"
        private const val ARG_TAB_ID = "arg_tab_id"

        /** The tab titles, in SearchTab's order. */
        private val TAB_TITLES = intArrayOf(
            R.string.search_result_tab_uni,
            R.string.search_result_tab_product,
            R.string.search_result_tab_review,
            R.string.search_result_tab_goods,
        )

        fun newInstance(
            searchQuery: String,
            categoryCode: String?,
            orderId: String?,
            selectionRequestCode: Int,
            selectedTab: SearchTab,
        ): TextSearchResultFragment = TextSearchResultFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SEARCH_QUERY, searchQuery)
                putString(ARG_CATEGORY_CODE, categoryCode)
                putString(ARG_ORDER_ID, orderId)
                putInt(ARG_SELECTION_REQUEST, selectionRequestCode)
                putString(ARG_TAB_ID, selectedTab.id)
            }
        }
    }
}
