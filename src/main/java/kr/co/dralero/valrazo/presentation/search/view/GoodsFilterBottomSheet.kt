/*
 * A bottom sheet lets the user edit goods search filters on a working copy and then hand them
 * back. It seeds a per-sheet filter view model with the search query from its arguments and with
 * the filters held by a view model owned two fragments up. List edits go to the per-sheet model,
 * whose selected filters drive the list. Reset clears only the working copy, while apply copies it
 * to the shared model and closes the sheet.
 */
package kr.co.dralero.valrazo.presentation.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.binding.FragmentGoodsFilterBottomSheetBinding
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchFilterViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel
import kr.co.dralero.valrazo.R

class GoodsFilterBottomSheet : HiltSearchFilterBottomSheetFragment() {
    private lateinit var binding: FragmentGoodsFilterBottomSheetBinding

    private val filterViewModel by viewModels<SearchFilterViewModel>()

    // Shared with the fragment two levels up, which holds the applied filters
    private val parentViewModel by viewModels<SearchLayoutViewModel>(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })

    /**
     * Lazy, so it is built on first use in onViewCreated; every item change is forwarded to the
     * per-sheet view model.
     */
    private val adapter by lazy { FilterListAdapter(filterViewModel::onFilterChanged) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.SimpleTextMaterialBottomSheetDialogTheme)

        // An instance built without newInstance has no argument and searches with an empty query.
        val query = arguments?.getString(ARG_SEARCH_QUERY) ?: ""
        filterViewModel.setSearchQuery(searchQuery = query)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentGoodsFilterBottomSheetBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = filterViewModel
        }.also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.filterList.adapter = adapter
        binding.resetButton.setOnClickListener(::onResetClick)
        binding.applyButton.setOnClickListener(::onApplyClick)

        // Observed with the view's lifecycle, so list updates stop once the view is destroyed.
        filterViewModel.selectedFilters.observe(viewLifecycleOwner) { filters ->
            adapter.submitList(filters)
        }

        // Runs on every view creation and starts from whatever the shared model holds at that
        // moment.
        filterViewModel.loadFilters(parentViewModel.filters.value)
    }

    private fun onResetClick(v: View) {
        filterViewModel.resetFilters()
        // Only reset is logged here; apply sends no event.
        trackResetClick()
    }

    private fun onApplyClick(v: View) {
        // A null selection is applied as an empty list.
        parentViewModel.setFilters(filterViewModel.selectedFilters.value ?: listOf())
        dismiss()
    }

    private fun trackResetClick() {
        val context = requireContext()
        EventTracker.logTypedEvent(
            context = context,
            event = LogEvent.LogEventType.UI_CLICK,
            logData = bundleOf(
                "ui_name" to "goods_filter_reset_btn",
                "search_contents_option" to "goods"
            )
        )
    }

    companion object {
        private const val ARG_SEARCH_QUERY = "arg_search_query"

        /**
         * Creates the sheet with the query stored in its arguments, which onCreate reads back.
         */
        fun newInstance(searchQuery: String): GoodsFilterBottomSheet {
            return GoodsFilterBottomSheet().apply {
                arguments = bundleOf(ARG_SEARCH_QUERY to searchQuery)
            }
        }
    }
}
