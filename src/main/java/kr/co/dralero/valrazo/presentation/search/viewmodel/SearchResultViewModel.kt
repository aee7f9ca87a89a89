/*
 * Builds the search result screen state from four sources: the text search results, the user's
 * review-writing status, effect-feeling search results and an optional banner ad. `search`
 * combines them into a single ordered list of sections inside a `SuccessState`, replacing any
 * search still running. All updates go to one `MutableStateFlow`, which moves from empty to
 * loading and then to success or error. `observeWriteReviewState` only changes the review flag of
 * a success state that is already showing, so it does nothing useful before a search has
 * succeeded.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import bannerad.BannerAdUseCase
import bannertype.BannerType
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import goods.Goods
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kr.co.dralero.valrazo.domain.mypage.IsUserWriteReviewUseCase
import kr.co.dralero.valrazo.domain.search.usecase.SearchEffectFeelingsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.TextSearchAllUseCase
import mapper.EffectFeelingsUiMapper
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultItem as CheckColorCosmeticsIntentFactory

class SearchResultViewModel(
    private val getTextSearchAllUseCase: TextSearchAllUseCase,
    private val getBannerAdUseCase: BannerAdUseCase,
    private val getSearchEffectFeelingsUseCase: SearchEffectFeelingsUseCase,
    private val isUserWriteReviewUseCase: IsUserWriteReviewUseCase
) : BaseViewModel() {

    companion object


    private val mutableUiState = MutableStateFlow<SearchResultState>(SearchResultState.EmptyState)
    val uiState: StateFlow<SearchResultState> = mutableUiState

    val resultCache = mutableMapOf<Any, Any>()

    /**
     * Holds the running search, so a new query can cancel the old one before it writes stale
     * results.
     */
    private var searchJob: Job? = null


    fun observeWriteReviewState() {
        // Does nothing unless a success state is showing, and every emission copies the success
        // state showing at that moment.
        val successUiState = mutableUiState.value as? SearchResultState.SuccessState ?: return
        viewModelScope.launch {
            // Errors from the review-status use case are swallowed here, so the current state
            // stays as it is.
            isUserWriteReviewUseCase.execute()
                .catch { }
                .collect { isWriteReview ->
                    val currentUiState = mutableUiState.value as? SearchResultState.SuccessState ?: return@collect
                    mutableUiState.value = currentUiState.copy(
                        isUserNeedToReview = isWriteReview.not()
                    )
                }
        }
    }

    fun search(query: String, adable: Boolean) {
        val adFlow =
            when (adable) {
                // Ad failures become `null`, so the search still shows without a banner; `combine`
                // waits for every source, so the no-ad case still needs `flowOf(null)` to emit
                // once.
                true -> getBannerAdUseCase.load(BannerType.SEARCH_RESULT).toObservable().asFlow()
                    .catch { emit(null) }

                false -> flowOf(null)
            }

        // Cancelling first keeps an older query from overwriting the state after a newer one
        // starts.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // `combine` emits only after all four flows have emitted, then rebuilds the whole list
            // whenever any of them emits again.
            combine(
                getTextSearchAllUseCase.execute(query),
                isUserWriteReviewUseCase.execute(),
                getSearchEffectFeelingsUseCase.execute(query),
                adFlow
            ) { result, isWriteReview, effectFeelings, ad ->

                val effectFeelingsResult = effectFeelings.first
                val relatedEffectFeelings = effectFeelings.second

                // Each effect-feeling product keeps at most its first three tags.
                val collectedEffectFeelingsResult = effectFeelingsResult.copy(
                    products = effectFeelingsResult.products.map { product ->
                        product.copy(
                            tags = product.tags.take(3)
                        )
                    },
                )

                // Sections are added in a fixed order: keywords, brands, products, reviews, with
                // `Empty` only when nothing else was added.
                arrayListOf<CheckColorCosmeticsIntentFactory>().apply {
                    if (result.keywords.isNotEmpty()) {
                        add(CheckColorCosmeticsIntentFactory.EffectFeelingKeywords(result.keywords))
                    }
                    // `showProducts` decides where effect-feeling products go: before brands when
                    // true, and after products (followed by related keywords) when false.
                    if (collectedEffectFeelingsResult.summary.showProducts &&
                        collectedEffectFeelingsResult.products.isNotEmpty()
                    ) {
                        add(
                            CheckColorCosmeticsIntentFactory.EffectFeelingProducts(
                            EffectFeelingsUiMapper.map(collectedEffectFeelingsResult)
                        ))
                    }
                    if (result.brands.isNotEmpty()) {
                        add(CheckColorCosmeticsIntentFactory.Brand(result.brands))
                    }
                    if (result.products.isNotEmpty()) {
                        add(CheckColorCosmeticsIntentFactory.Products(result.products))
                    }
                    if (collectedEffectFeelingsResult.summary.showProducts.not()) {
                        if (collectedEffectFeelingsResult.products.isNotEmpty()) {
                            add(
                                CheckColorCosmeticsIntentFactory.EffectFeelingProducts(
                                    EffectFeelingsUiMapper.map(collectedEffectFeelingsResult)
                                )
                            )
                        }
                        if (relatedEffectFeelings.isNotEmpty()) {
                            add(CheckColorCosmeticsIntentFactory.EffectFeelingKeywords(relatedEffectFeelings))
                        }
                    }
                    if (result.reviews.isNotEmpty()) {
                        add(CheckColorCosmeticsIntentFactory.Reviews(result.reviews))
                    }
                    if (isEmpty()) {
                        add(CheckColorCosmeticsIntentFactory.Empty)
                    }
                    if (ad != null) {
                        // The ad goes right after the first section that is neither keywords nor empty, else at the end
                        val insertPosition = (indexOfFirst { it !is CheckColorCosmeticsIntentFactory.EffectFeelingKeywords && it !is CheckColorCosmeticsIntentFactory.Empty }
                            .takeIf { it > -1 }
                            ?.let { it + 1 }) ?: size
                        // For example, [Keywords, Brand, Products] finds index 1, so the banner
                        // goes in at 2 and gives [Keywords, Brand, Banner, Products]. [Empty]
                        // finds -1, so the banner goes at size 1.
                        add(insertPosition, CheckColorCosmeticsIntentFactory.Banner(ad))
                    }
                }.let { data ->
                    SearchResultState.SuccessState(
                        goodsTotalCount = result.goodsTotalCount,
                        productsTotalCount = result.productsCount,
                        reviewsTotalCount = result.reviewsTotalCount,
                        lists = data,
                        isUserNeedToReview = isWriteReview.not()
                    )
                }


            }.onStart {
                // Loading is shown as soon as collection starts, before the first combined value
                // arrives.
                mutableUiState.value = SearchResultState.LoadingState
            }.catch {
                // A failure from the search, effect-feeling or review flow ends this collection
                // with an error state and an error event. Ad failures never reach here because
                // they were already caught.
                mutableUiState.value = SearchResultState.ErrorState
                emitEvent(BaseViewModel.ErrorEvent())
            }.collect { data ->
                mutableUiState.value = data
            }
        }


    }


}
