package kr.co.dralero.valrazo.search.view

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.logFirebase
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchKeyword
import kr.co.dralero.valrazo.presentation.search.viewmodel.TextSearchResultUiState
import kr.co.dralero.valrazo.search.view.compose.ReviewRequestDialog
import tab.SearchResultTab

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    var listener: SearchEventListener? = null

    /**
     * Activity-scoped, so this instance is shared with the host activity and any sibling
     * fragments. The other view models below are scoped to this fragment only.
     */
    private val viewModel: SearchIntentViewModel by activityViewModels()

    val searchViewModel: TextSearchResultViewModel by viewModels()

    private val presentationViewModel: AppPresentationViewModel by viewModels()

    private val filterViewModel: SearchFilterViewModel by viewModels()

    private val productViewModel: ProductListViewModel by viewModels()

    private val reviewViewModel: ReviewListViewModel by viewModels()

    /**
     * Registered as a property initializer so registration happens before the fragment reaches
     * CREATED, which registerForActivityResult requires. The result callback is empty, so whatever
     * the product screen returns is ignored.
     */
    private val launchForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    @Composable
    fun TextSearchResultAllScreen(requestDisallowInterceptTouchEvent: (Boolean) -> Unit) {
        val uiStateValue by searchViewModel.uiState.collectAsStateWithLifecycle()
        val context = LocalContext.current

        when (val uiState = uiStateValue) {
            is TextSearchResultUiState.EmptyState -> {
            }

            is TextSearchResultUiState.LoadingState -> {
                EmptyScreen()
            }

            is TextSearchResultUiState.ErrorState -> {
                LoadingScreen()
            }

            is TextSearchResultUiState.Success -> {
                val uiData = uiStateValue as TextSearchResultUiState.Success

                // Keyed on the Success value, so the result-view event is logged once per distinct
                // result. Recomposing with an equal value does not log again, while a new Success
                // value cancels the old effect and logs again.
                LaunchedEffect(key1 = uiData) {
                    requireContext().logFirebase(
                        LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
                        bundleOf(
                            "ui_name" to "search_result_list",
                            "search_contents_option" to "uni",
                            "search_term" to searchTerm,
                            "response_product" to uiData.productsTotalCount,
                            "response_goods" to uiData.goodsTotalCount,
                            "response_review" to uiData.reviewsTotalCount
                        )
                    )
                }

                // Remembered inside the Success branch, so the flag is dropped whenever the state
                // leaves Success. It is not saved across configuration changes.
                var shouldShowDialog by remember { mutableStateOf(false) }

                if (shouldShowDialog) {
                    // Only onDismissRequested clears the flag. The confirm and cancel callbacks
                    // below log, and confirm also opens the review writer, but neither of them
                    // resets shouldShowDialog.
                    ReviewRequestDialog(
                        onConfirmClick = {
                            requireContext().logFirebase(
                                LogEvent.LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "review_activate_dialog_confirm_btn",
                                    "search_term" to searchTerm
                                )
                            )
                            val writeIntent = createReviewWriteIntent
                            startActivity(writeIntent.newIntent(requireContext()))
                        },
                        onCancelClick = {
                            requireContext().logFirebase(
                                LogEvent.LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "review_activate_dialog_cancel_btn",
                                    "search_term" to searchTerm
                                )
                            )
                        },
                        onDismissRequested = {
                            shouldShowDialog = false
                        })
                }

                val coroutineScope = rememberCoroutineScope()

                searchResultScreen(data = uiData,
                    onBrandClick = onBrandClick@{
                        // Only the brand id is passed, with an empty string and null for the other
                        // two arguments. If listener is unset, nothing navigates, but the
                        // BRAND_VIEW event is still logged.
                        listener?.onSearchEvent(it.id, "", null)

                        requireContext().logFirebase(
                            LogEvent.LogEventType.BRAND_VIEW,
                            bundleOf(
                                "ui_name" to "uni_search_result_item",
                                "item_id" to it.id,
                                "search_term" to searchTerm
                            )
                        )
                    }, onGoodsMoreClick = {
                        onKeywordClicked(SearchResultTab.SHOPPING.position, "goods_more")
                        presentationViewModel.selectTab(SearchResultTab.SHOPPING)
                        filterViewModel.setSampleOnly(true)

                        requireContext().logFirebase(
                            LogEvent.LogEventType.UI_CLICK,
                            bundleOf(
                                "ui_name" to "sample_only_btn",
                                "search_term" to searchTerm
                            )
                        )
                    }, onGoodsClick = onGoodsClick@{ goods, index ->
                        startActivity(
                            navigator.createGoodsIntent(
                                context,
                                goods.id
                            )
                        )

                        // Starts from the shared goods event bundle and adds the list position, so
                        // the PRODUCT_CLICK event carries "index" just like the product and review
                        // clicks.
                        val bundle = getEventBundle(goods)
                        bundle.putInt("index", index)
                        requireContext().logFirebase(LogEvent.LogEventType.PRODUCT_CLICK, bundle)
                    }, onShoppingMoreClick = {
                        onKeywordClicked(SearchResultTab.SHOPPING.position, "goods_more")
                        presentationViewModel.selectTab(SearchResultTab.SHOPPING)
                        filterViewModel.setShowAll(true)
                    }, onProductClick = { product, index ->
                        val intent = navigator.createProductIntent(context, product.id)
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtra("product_id", product.productId)
                        launchForResult.launch(intent)

                        requireContext().logFirebase(
                            LogEvent.LogEventType.PRODUCT_CLICK,
                            bundleOf(
                                "ui_name" to "uni_search_result_item_product",
                                "item_type" to "product",
                                "item_id" to product.id,
                                "index" to index,
                                "search_term" to searchTerm
                            )
                        )
                    }, onProductMoreClick = {
                        onKeywordClicked(SearchResultTab.PRODUCT.position, "product_more")
                        presentationViewModel.selectTab(SearchResultTab.PRODUCT)
                        productViewModel.onShowMore()
                    }, onReviewActivateClick = {
                        shouldShowDialog = true
                    }, onReviewClick = { review, index ->
                        requireContext().logFirebase(
                            LogEvent.LogEventType.PRODUCT_CLICK,
                            bundleOf(
                                "ui_name" to "uni_search_result_item_review",
                                "item_id" to review.product.id,
                                "item_type" to "product",
                                "index" to index,
                                "search_term" to searchTerm,
                                "review_id" to review.id
                            )
                        )

                        val intent = navigator.createProductIntent(context, review.product.id)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    }, onReviewMoreClick = {
                        onKeywordClicked(SearchResultTab.REVIEW.position, "review_more")
                        presentationViewModel.selectTab(SearchResultTab.REVIEW)
                        reviewViewModel.loadReviews(searchTerm)
                    }, onBannerClick = { ad ->
                        if (ad.url.isNotEmpty()) {
                            // Runs only for a non-empty URL, and the link is handled before the
                            // click is logged. A banner with an empty URL neither navigates nor
                            // logs.
                            internalLinkManager.handleUri(context, Uri.parse(ad.url))
                            val bundle = bundleOf(
                                "ui_name" to "event_banner",
                                "item_id" to ad.id
                            )
                            // The hint depends only on whether the URL contains this substring.
                            // Every other URL is logged as "outlink".
                            if (ad.url.contains("link.example")) {
                                bundle.putString("event_name_hint", "review_view")
                            } else {
                                bundle.putString("event_name_hint", "outlink")
                            }
                            context.logFirebase(LogEvent.LogEventType.UI_CLICK, bundle)
                        }
                    }, requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
                    onProductPositionSelect = onProductPositionSelect@{ idx, product ->
                        onItemUpdated(idx, product.productId)
                    }, onReviewPositionSelect = { idx, review ->
                        onProductImpression(idx, review)
                    }, onProductOpen = onProductOpen@{ idx, product ->
                        onProductSelected(idx, product)
                        // With SINGLE_TOP, an existing recommend-product screen already on top
                        // receives the intent instead of a second copy being stacked.
                        val intent = navigator.createRecommendProductIntent(context, product.id)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    }, onProductSecondaryClick = { idx, product ->
                        onProductLongPressed(idx, product)
                    }, onKeywordSearchClick = onKeywordSearchClick@{ keyword, result ->
                        setLoadingState(result)
                        // setLoadingState runs before the new screen is started, so the loading
                        // state is set even though navigation follows right away.
                        val intent = getEffectFeelingRecommendProductIntent.newIntent(
                            context,
                            searchTerm,
                            keyword
                        )
                        startActivity(intent)
                    }, onEffectFeelingProductsCoordinates = { coordinates ->
                        viewModelState.layoutCoordinates["effectFeelingProducts"] = coordinates
                    }, onKeywordsChange = onKeywordsChange@{
                        // Called on every keyword change reported by the list, not only when the
                        // user clicks a keyword.
                        onKeywordsUpdated(it)
                    }, onKeywordClick = onKeywordClick@{ keyword, index ->
                        onSearchItemClicked(keyword, index)
                        // Goes through the activity-scoped SearchIntentViewModel, so the keyword
                        // search reaches the host activity rather than staying in this fragment.
                        viewModel.sendIntent(SearchKeyword(keyword))
                    }, onEffectFeelingKeywordsCoordinates = { coordinates ->
                        viewModelState.layoutCoordinates["effectFeelingKeywords"] = coordinates
                    })
            }

            else -> {
                // Do nothing
            }
        }
    }

    companion object {

        /**
         * The stored key is "arg_search_query". Code that reads the term back must use this same
         * constant.
         */
        private const val ARG_SEARCH_TERM = "arg_search_query"

        /**
         * The term goes into fragment arguments rather than a field, so it is restored when the
         * system recreates the fragment.
         */
        fun getInstance(searchQuery: String): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                arguments = bundleOf(ARG_SEARCH_TERM to searchQuery)
            }
        }
    }
}
