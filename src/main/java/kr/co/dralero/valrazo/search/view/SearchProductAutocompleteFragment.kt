/*
 * Shows autocomplete predictions for the query the user is typing and turns a tapped prediction
 * into a product search, a category-filtered product search or a brand detail screen. newInstance
 * packs the query and a suggestion flag into the arguments, onCreate reads the query back, and
 * onCreateView builds the list and starts observing suggestions for that query. A tap logs an
 * analytics event, starts the next screen, then finishes the host activity or sends it a back
 * press, depending on isSuggestion. The tab id and index used for search come from the
 * activity-scoped SearchTabViewModel the host screen shares.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import yb.ApiResult
import yb.onFailure
import yb.onSuccess
import dagger.hilt.android.AndroidEntryPoint
import databinding.SearchProductAutocompleteBinding
import app.intent.IdIntentFactoryM
import app.intent.ProductIntentFactory
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.common.custom.SpacingDecoration
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType.BRAND_VIEW
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchPredictionViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchSuggestionViewModel
import kr.co.dralero.valrazo.common.extension.dpToPixel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import kr.co.dralero.valrazo.search.viewmodel.SearchTabViewModel
import model.PredictionType
import model.ProductPrediction
import app.product.SearchTab

/**
 * 연관 검색어(autocomplete) 페이지
 */
@AndroidEntryPoint
class SearchProductAutocompleteFragment : Hilt_SearchProductAutocompleteFragment() {

    @Inject
    lateinit var createTextSearchResultIntent: ProductIntentFactory

    @Inject
    lateinit var createProductIntent: ProductIntentFactory2

    @Inject
    lateinit var createBrandIntent: IdIntentFactoryM

    /**
     * Scoped to this fragment, so each autocomplete instance gets its own suggestion state.
     */
    val autocompleteViewModel: SearchSuggestionViewModel by viewModels()
    /**
     * Activity-scoped, so selectedTabId and selectedIndex are the values the host search screen
     * holds.
     */
    private val searchViewModel: SearchTabViewModel by activityViewModels()
    private val predictionViewModel: SearchPredictionViewModel by viewModels()

    lateinit var recyclerView: RecyclerView
    /**
     * Stays null when no arguments were set; observeSearchPredictions then returns early and the
     * list stays empty.
     */
    private var userSearchQuery: String? = null

    /**
     * Defaults to true when arguments are missing, which selects the finish-and-forward-result
     * path.
     */
    val isSuggestion: Boolean
        get() = arguments?.getBoolean(KEY_ARG_IS_SUGGESTION) ?: true

    private lateinit var binding: SearchProductAutocompleteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userSearchQuery = it.getString(EXTRA_USER_SEARCH_QUERY)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            SearchProductAutocompleteBinding.inflate(inflater, container, false)

        binding.searchProductPredictionRecyclerView
            .apply {
                // Any scroll state change, including the return to idle, hides the keyboard.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        hideKeyboard()
                    }
                })
                // Stored so the click listener can reach the adapter that is current when a tap
                // happens.
                this@SearchProductAutocompleteFragment.recyclerView = this
                val adapter = SearchPredictionAdapter(
                    requireContext(),
                    ArrayList(),
                    userSearchQuery,
                    object : SearchPredictionAdapter.ClickListener {
                        override fun onItemClick(view: View, position: Int) {
                            // The prediction is looked up at click time in the adapter's
                            // predictions list, not in the empty ArrayList passed at construction.
                            onPredictionClick(
                                userSearchQuery,
                                position,
                                (recyclerView.adapter as SearchPredictionAdapter).predictions[position]
                            )
                        }
                    },
                    lifecycleScope
                )
                setAdapter(adapter)
                addItemDecoration(
                    SpacingDecoration(
                        Rect(0, 0, 0, 0),
                        context.dpToPixel(1)
                    )
                )
            }

        // Must come after binding is assigned, because each result is written into binding.
        observeSearchPredictions()

        return binding.root
    }

    private fun hideKeyboard() {
        activity?.let { KeyboardUtils.hideKeyboard(it) }
    }

    /**
     * A null searchType falls back to the shared selected tab; for example a Plain tap uses
     * selectedTabId, while a Category tap passes SearchTab.PRODUCT and so uses its id.
     */
    private fun launchSearchResult(searchQuery: String, searchType: SearchTab? = null, categoryCode: String? = null) {
        if (activity == null) return
        val intent =
            createTextSearchResultIntent.createProductIntent(
                requireActivity(),
                searchQuery,
                categoryCode,
                null,
                searchType?.id ?: searchViewModel.selectedTabId,
                searchViewModel.selectedIndex
            )
        // FLAG_ACTIVITY_FORWARD_RESULT passes the new activity's result back to whatever started
        // this activity, which works because onPredictionClick finishes this activity right
        // afterwards.
        if (isSuggestion) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }

        if (isSuggestion) {
            requireActivity().startActivity(intent)
        } else {
            // The selected tab index doubles as the request code, so the caller can tell which tab
            // the result belongs to.
            requireActivity().startActivityForResult(intent, searchViewModel.selectedIndex)
        }
    }

    fun observeSearchPredictions() {
        // Local non-null copy; nothing is observed for an absent query.
        val userSearchQuery = this.userSearchQuery ?: return

        // Each call gets a new LiveData for the given query.
        val predictionLiveData = autocompleteViewModel.loadSuggestions(userSearchQuery)
        predictionLiveData.observe(viewLifecycleOwner) { result ->
            bindPredictions(result)
        }
    }

    /**
     * A failure is ignored, so the list keeps whatever it showed before; a success with a null
     * payload throws through checkNotNull.
     */
    private fun bindPredictions(result: ApiResult<List<ProductPrediction>>) {
        result
            .onSuccess { binding.setPredictions(checkNotNull(it)) }
            .onFailure {  }
    }

    /**
     * Predictions exist only when a query was observed, so userKeyword is non-null whenever a
     * Category item can be tapped.
     */
    private fun onPredictionClick(userKeyword: String?, position: Int, prediction: ProductPrediction) {
        if (activity == null) return
        val type = prediction.type
        val text = prediction.text

        when (type) {
            PredictionType.Category -> {
                // Category 인 경우에는 바로 Product 검색 화면으로 넘어간다.
                EventTracker.logTypedEvent(
                    requireActivity(),
                    PRODUCT_SEARCH_RESULT_VIEW,
                    bundleOf(
                        "ui_name" to "search_term_autocomplete_item",
                        "method" to "category",
                        "search_term" to text
                    )
                )
                // Category searches the typed keyword restricted to the category code, not the
                // prediction text.
                launchSearchResult(userKeyword!!, SearchTab.PRODUCT, prediction.category?.code)
            }
            PredictionType.Brand -> {
                EventTracker.logTypedEvent(
                    requireActivity(),
                    BRAND_VIEW,
                    bundleOf(
                        "ui_name" to "search_term_autocomplete_item",
                        "search_term" to text,
                        "item_id" to prediction.brand?.id
                    )
                )
                // Only the Brand path records the term here; the other paths hand the text to the
                // search result screen.
                predictionViewModel.recordSearchTerm(text)
                // Brand 인 경우에는 브랜드 상세로 들어간다.
                startActivity(createBrandIntent.createIntent(requireActivity(), prediction.brand!!.id))
            }
            PredictionType.Plain -> {
                // 그냥 키워드 인 경우 검색 결과로
                EventTracker.logTypedEvent(
                    requireActivity(),
                    PRODUCT_SEARCH_RESULT_VIEW,
                    bundleOf(
                        "ui_name" to "search_term_autocomplete_item",
                        "method" to "search_term",
                        "search_term" to text,
                        "search_contents_option" to searchViewModel.selectedTabId
                    )
                )
                // Plain searches the prediction text itself in the currently selected tab.
                launchSearchResult(text)
            }
        }

        // Runs after every branch, so the autocomplete screen is always left once the next screen
        // is started.
        if (isSuggestion) {
            requireActivity().finish()
        } else {
            requireActivity().onBackPressed()
        }
    }

    companion object {
        private const val KEY_ARG_IS_SUGGESTION = "argIsSuggestion"

        /** 유저가 치고 있는 검색어 */
        const val EXTRA_USER_SEARCH_QUERY = "userSearchQuery"

        /**
         * The query is required and isSuggestion defaults to true, so a caller that omits it gets
         * the finish-and-forward path.
         */
        fun newInstance(userSearchQuery: String, isSuggestion: Boolean = true) =
            SearchProductAutocompleteFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_USER_SEARCH_QUERY, userSearchQuery)
                    putBoolean(KEY_ARG_IS_SUGGESTION, isSuggestion)
                }
            }
    }
}
