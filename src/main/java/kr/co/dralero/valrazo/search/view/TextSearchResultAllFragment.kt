/*
 * Renders the "all" tab of a text search result and reacts to taps in it. On view creation the
 * fragment starts a search for the term in its arguments, and TextSearchResultAllScreen turns the
 * view model's state into a skeleton, a blank screen, or a column of sections (brand, goods,
 * products, reviews, banner, effect-feeling products and keywords). Taps go through
 * searchResultScreen's callbacks to activity launches, tab switches in the parent's pager and
 * analytics events that carry the search term. Several view models are scoped to the parent
 * fragment or the activity, so sibling tabs share their state. The effect-feeling rows write their
 * layout coordinates into a parent-scoped map, and a touch listener on the parent pager reads that
 * map to keep the pager from taking swipes that start on those rows.
 */
package kr.co.dralero.valrazo.search.view

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.layout.boundsInWindow
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.intent.FilterIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIdIntentFactory
import app.intent.StringPairIntentFactoryB
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchIntentViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchLayoutViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchQueryViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultState
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import kr.co.dralero.valrazo.presentation.util.KeyboardUtils
import resource.Status
import resource.status
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchFilterViewModel
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import effectfeeling.EffectFeelingProducts
import effectfeeling.ProductItem
import buttonmodel.ButtonIcon as HDSButtonIcon
import buttonmodel.ButtonSize as HDSButtonSize
import buttonmodel.ActionButtonState as HDSButtonState
import buttonmodel.ButtonVariant as HDSButtonType
import icon.IconPainterSource
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.search.view.compose.RecommendSearchKeywords
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.TitleType
import kr.co.valrazo.designsystem.component.title.appendHighlightedText
import kr.co.valrazo.designsystem.foundation.spacing.SpacingColumn
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.dralero.valrazo.R
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import designsystem.Typography
import typography.toTextStyle
import kr.co.dralero.valrazo.presentation.log.logEvent
import kr.co.dralero.valrazo.search.view.compose.GoodsItem
import kr.co.dralero.valrazo.search.view.compose.SampleOnlyButton
import kr.co.dralero.valrazo.search.view.compose.ShowAllButton
import kr.co.valrazo.designsystem.foundation.spacing.SpacingHelper
import palette.TextColors
import app.color.backgroundScreen
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import app.intent.ProductIntentFactory
import kr.co.dralero.valrazo.presentation.log.trackEvent
import kr.co.dralero.valrazo.search.view.compose.ButtonPrimary
import kr.co.dralero.valrazo.search.view.compose.ReviewItem
import kr.co.dralero.valrazo.search.view.compose.ReviewSectionHeader
import kr.co.valrazo.designsystem.foundation.spacing.SpacingView
import app.color.ColorPalette
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import divider.DividerOrientation
import divider.DividerThickness
import app.intent.AnalyticsHelper
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultItem
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchViewModel
import kr.co.dralero.valrazo.search.view.compose.BannerAd
import kr.co.dralero.valrazo.search.view.compose.BrandItem
import kr.co.valrazo.designsystem.component.buttons.ScrollTopButton
import kr.co.valrazo.designsystem.component.divider.Divider
import androidx.compose.material.Divider as MaterialDivider
import kr.co.valrazo.designsystem.foundation.spacing.size
import bannerad.RandomBannerAd
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import brand.BrandEntity
import designsystem.HhTypo
import entity.ProductCardEntity
import goods.Goods
import intent.CreateEffectFeelingRecommendProductIntent
import intent.CreateProductDetailIntent
import intent.CreateReviewDetailIntent
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kr.co.dralero.valrazo.presentation.log.logFirebase
import kr.co.dralero.valrazo.presentation.search.viewmodel.QueryIntent
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultViewModel
import kr.co.dralero.valrazo.search.view.compose.ReviewRequestDialog
import tab.SearchResultTab
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.gson.Gson
import goods.Goods.PromotionStamp
import review.Review

@AndroidEntryPoint
class TextSearchResultAllFragment : Hilt_TextSearchResultAllFragment() {

    companion object {
        /**
         * ARG_SEARCH_QUERY, ARG_NAME_TEXT_SEARCH_QUERY and ARG_SEARCH_TERM hold the same key text.
         * A bundle written under any of them reads back through searchTerm, which looks it up with
         * ARG_SEARCH_QUERY.
         */
        private const val ARG_SEARCH_QUERY: String = "arg_search_query"

        private const val ARG_NAME_TEXT_SEARCH_QUERY = "arg_search_query"

        private const val ARG_SEARCH_TERM = "arg_search_query"

        /**
         * An empty query is accepted. searchTerm then reads "", and onViewCreated searches with
         * that empty term.
         */
        fun newInstance(searchQuery: String): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                // Any reader of the query must use this same bundle key.
                // The query travels in the arguments bundle, which the framework restores when it
                // recreates the fragment. A field set here would be lost.
                arguments = bundleOf(ARG_SEARCH_QUERY to searchQuery)
            }
        }

        /**
         * Builds the same fragment as newInstance. ARG_SEARCH_TERM has the same key text, so both
         * factories put the query where searchTerm looks for it.
         */
        fun getInstance(searchQuery: String): TextSearchResultAllFragment {
            return TextSearchResultAllFragment().apply {
                arguments = bundleOf(ARG_SEARCH_TERM to searchQuery)
            }
        }
    }

    /**
     * Set from the host context in onAttach and cleared in onDetach. The brand tap calls it with
     * ?., so a tap that arrives while the fragment is detached is dropped silently.
     */
    var listener: SearchEventListener? = null

    /**
     * The launcher is registered while the fragment is being constructed, which the activity
     * result API requires to happen before the fragment is created. The contract's Int result goes
     * to handleRecentlyViewedIndex, which drops negative values.
     */
    private val recentlyViewedLauncher = registerForActivityResult(
        RecentlyViewedContract()
    ) { result ->
        onRecentlyViewedResult(result)
    }

    /**
     * The single factory behind every goods and product screen opened here: startGoodsActivity and
     * startProductActivity use it, as do the navigator object's intent builders.
     */
    @Inject
    lateinit var productIntentFactory: ProductIntentFactory2

    @Inject
    lateinit var filterIntentFactory: FilterIntentFactory

    @Inject
    lateinit var stringIdIntentFactory: StringIdIntentFactory

    @Inject
    lateinit var stringPairIntentFactory: StringPairIntentFactoryB

    @Inject
    lateinit var deepLinkRouter: DeepLinkRouter

    /**
     * Activity-scoped. textSearchResultViewModel has the same class but is scoped to the fragment,
     * so the two name different instances, and state written to one is not seen through the other.
     */
    private val searchResultState: SearchResultViewModel by activityViewModels()

    /**
     * The lazy delegate looks up its owner the first time the property is read.
     * requireParentFragment throws when this fragment is not nested in another, so the first read
     * must come after the fragment is attached under a parent. The same holds for the four
     * parent-scoped properties that follow.
     */
    private val searchQueryViewModel by viewModels<SearchQueryViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Its itemCoordinates map is written by the effect-feeling rows' position callbacks through
     * viewModelState and read by the pager touch listener. Because it is parent-scoped, every tab
     * under the same parent fragment shares the map.
     */
    private val searchViewModel by viewModels<SearchProductEntranceViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Same class as viewModel further down, but the owners differ (parent fragment here, activity
     * there), so these are two separate instances.
     */
    private val searchIntentViewModel by viewModels<SearchIntentViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val searchLayoutViewModel by viewModels<SearchLayoutViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private val searchReviewViewModel by viewModels<SearchReviewViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Fragment-scoped. collectSearchState reads its eventFlow for as long as the view lives.
     */
    private val recentlyViewedViewModel by viewModels<RecentlyViewedViewModel>()

    /**
     * Read once and then cached. When the arguments or the key are missing, the term is "", and
     * later changes to the arguments are not seen.
     */
    private val searchTerm by lazy {
        arguments?.getString(ARG_SEARCH_QUERY).orEmpty()
    }

    /**
     * Activity-scoped. A tapped related keyword is sent to it as a QueryIntent, so the new query
     * is handled at the activity level and not inside this tab.
     */
    private val viewModel: SearchIntentViewModel by activityViewModels()

    /**
     * By default viewModels() keys a ViewModel by its class. These SearchViewModel
     * properties therefore resolve to one instance, and state written through any of them is seen
     * through both.
     */
    private val goodsViewModel: SearchViewModel by viewModels()

    private val brandViewModel: SearchViewModel by viewModels()

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    private var impressionedKeywords = mutableListOf<String>()

    @Inject
    lateinit var createProductDetailIntent: CreateProductDetailIntent

    @Inject
    lateinit var createReviewDetailIntent: CreateReviewDetailIntent

    /**
     * Used by the effect-feeling "show all" button. It builds the recommendation list intent from
     * searchTerm and the section's effect id.
     */
    @Inject
    lateinit var createEffectFeelingRecommendProductIntent: CreateEffectFeelingRecommendProductIntent

    /**
     * Fragment-scoped. observeUiEvents starts its search, and TextSearchResultAllScreen collects
     * its uiState. It is public, so other classes can reach it.
     */
    val textSearchResultViewModel: SearchResultViewModel by viewModels()

    /**
     * Its selectTab is called by every section's "more" action, alongside the direct pager switch
     * in onKeywordClicked.
     */
    private val presentationViewModel: AppPresentationViewModel by viewModels()

    /**
     * The goods "sample only" action sets setSampleOnly(true). The goods "show all" action sets
     * setShowAll(true).
     */
    private val filterViewModel: SearchFilterViewModel by viewModels()

    /**
     * onResume refreshes it, and the product "more" action calls onShowMore on it.
     */
    private val productViewModel: ProductListViewModel by viewModels()

    /**
     * The review "more" action asks it to load reviews for searchTerm.
     */
    private val reviewViewModel: ReviewListViewModel by viewModels()

    /**
     * Product taps are launched through this launcher. The empty callback means the returned
     * result is ignored. Like the other launcher, it is registered at construction time.
     */
    private val launchForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Banner landing links are handed to it with the INTERNAL channel.
     */
    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    /**
     * The review-request dialog's OK button builds the review-writing intent from this factory,
     * passing null for both of its arguments.
     */
    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    /**
     * This one is scoped to the fragment, so each instance gets its own SearchViewModel. The search
     * option and keyword ones below are activity-scoped and shared with other fragments of the same
     * activity; the recently viewed one is the fragment's recentlyViewedViewModel, whose events
     * collectSearchState collects.
     */
    private val searchResultViewModelLazy: Lazy<SearchViewModel> = viewModels()

    /**
     * Activity-scoped. searchReviewViewModel has the same class but is parent-scoped, so
     * getSearchOptionViewModel returns a different instance from the one this fragment uses
     * internally.
     */
    private val searchOptionViewModelLazy: Lazy<SearchReviewViewModel> = activityViewModels()

    private val recentlyViewedViewModelLazy: Lazy<RecentlyViewedViewModel> = viewModels()

    /**
     * Activity-scoped, while searchQueryViewModel is parent-scoped. Despite the shared class they
     * are separate instances, and getTextSearchViewModel returns this one.
     */
    private val keywordViewModel: Lazy<SearchQueryViewModel> = activityViewModels()

    // Keeps the parent pager from intercepting a touch that starts inside one of the tracked composables.
    private fun disallowParentPagerIntercept(view: View) {
        // ViewPager2 keeps its pages in a RecyclerView that is one of its children, and the
        // listener is attached to that RecyclerView. If no ViewPager2 ancestor is found, or it has
        // no RecyclerView child, nothing is installed.
        val recyclerView = findParentViewPager(view)?.children?.firstOrNull { it is RecyclerView } as? RecyclerView
        if (recyclerView != null) {
            val touchListener = object : RecyclerView.OnItemTouchListener {
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Only the vertical span is tested. A touch counts as inside when its rawY
                    // lies between an attached box's top and bottom, whatever its x. For example,
                    // a row spanning y 400..698 claims a down event at y 500 anywhere across the
                    // screen. Detached coordinates are skipped because their bounds cannot be
                    // read.
                    var touchInside = false
                    for (coordinates in searchViewModel.itemCoordinates.values) {
                        if (coordinates.isAttached) {
                            val bounds = coordinates.boundsInWindow()
                            touchInside = touchInside || (bounds.top <= e.rawY && e.rawY <= bounds.bottom)
                        }
                    }
                    // The request is made only on ACTION_DOWN, so it covers the gesture that
                    // starts on a tracked row. The framework clears such a request when the
                    // gesture ends, so later gestures are tested afresh.
                    if (e.action == MotionEvent.ACTION_DOWN && touchInside) {
                        recyclerView.requestDisallowInterceptTouchEvent(true)
                    }
                    // Returning false keeps the RecyclerView handling the event normally. The
                    // listener only watches the event and never takes over the stream.
                    return false
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            }
            // The pager's RecyclerView belongs to the parent and outlives this fragment's view.
            // Removing the listener when the view lifecycle is destroyed stops listeners from
            // piling up each time the view is recreated, and stops the RecyclerView from holding
            // this fragment.
            recyclerView.addOnItemTouchListener(touchListener)
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    recyclerView.removeOnItemTouchListener(touchListener)
                }
            })
        }
    }

    /**
     * Walks up the parent chain one level per call and returns the nearest ViewPager2 ancestor. It
     * returns null when it reaches a parent that is not a View, such as the window root.
     */
    private fun findParentViewPager(view: View?): ViewPager2? {
        if (view == null) {
            return null
        }
        if (view.parent is ViewPager2) {
            return view.parent as ViewPager2
        }
        return findParentViewPager(view.parent as? View)
    }

    private fun observeSearchResult() {
        searchViewModel.searchResult.observe(viewLifecycleOwner) { resource ->
            if (resource.status is Status.Success) {
                activity?.let { KeyboardUtils.hideKeyboard(it) }
            }
        }
    }

    /**
     * Reached through onItemUpdated when a product card is shown. A null productId is stored as a
     * null item_id value in the bundle.
     */
    private fun logProductImpression(index: Int, productId: Int?) {
        val context = requireContext()
        EventTracker.logTypedEvent(
            context,
            LogEvent.LogEventType.PRODUCT_IMPRESSION,
            bundleOf(
                "item_id" to productId,
                "item_type" to "product",
                "index" to index,
                "search_term" to searchTerm,
                "ui_name" to "uni_search_result_item_product"
            )
        )
    }

    /**
     * The coroutine runs in the view lifecycle scope, so collection ends when the view is
     * destroyed. Because onViewCreated calls this, collection starts again for each new view. Each
     * event opens either the goods screen or the product screen for its id.
     */
    private fun collectSearchState() {
        viewLifecycleOwner.lifecycleScope.launch {
            recentlyViewedViewModel.eventFlow.collect { event ->
                when (event) {
                    is RecentlyViewedViewModel.Event.OpenGoods -> requireContext().startGoodsActivity(event.goodsId)
                    is RecentlyViewedViewModel.Event.OpenProduct -> requireContext().startProductActivity(event.productId)
                }
            }
        }
    }

    /**
     * Defined as an extension on Context, so the caller's context (here requireContext()) is what
     * starts the activity.
     */
    private fun Context.startGoodsActivity(goodsId: Int) {
        startActivity(
            productIntentFactory.newIntentForCode(this, goodsId, null, false)
        )
    }

    private fun Context.startProductActivity(productId: Int) {
        startActivity(
            productIntentFactory.newIntent(this, productId, null, null, false)
        )
    }

    /**
     * The title is the effect-feeling name in highlight style, a space, then a fixed suffix
     * string. The index given to the click and impression callbacks is the product's position in
     * effectFeelingProducts.products.
     */
    @Composable
    private fun EffectFeelingProducts(
        effectFeelingProducts: EffectFeelingProducts,
        modifier: Modifier = Modifier,
        onProductClick: (Int, ProductItem) -> Unit,
        onProductImpression: (Int, ProductItem) -> Unit,
        onShowAllClick: (id: String, isCampaign: Boolean) -> Unit,
        onGlobalPositioned: (LayoutCoordinates) -> Unit,
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
        ) {
            SpacingColumn(SpacingToken.SPACING_16)
            TitleComponent(
                title = buildAnnotatedString {
                    appendHighlightedText(effectFeelingProducts.effectFeeling.name)
                    append(" ")
                    append(stringResource(id = R.string.product_recommendation))
                },
                showEndSpace = true,
                type = TitleType.Section,
            )
            SpacingColumn(SpacingToken.SPACING_16)
            // The row has a fixed height of 298dp. onGloballyPositioned fires after each layout of
            // the row, and the caller stores these coordinates in the shared itemCoordinates map
            // so that the pager listener can tell when a touch starts on this row.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(298.dp)
                    .onGloballyPositioned { onGlobalPositioned(it) },
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            ) {
                itemsIndexed(effectFeelingProducts.products) { index, product ->
                    EffectFeelingProductItem(
                        product = product,
                        onClick = { onProductClick(index, product) },
                        onImpression = { onProductImpression(index, product) },
                    )
                }
            }
            SpacingColumn(SpacingToken.SPACING_20)
            // The button passes the section's effectId and isCampaign. Through searchResultScreen
            // these arrive in onKeywordSearchClick as its (keyword, result) pair.
            HDSLineButton(
                priority = HDSButtonType.Secondary,
                size = HDSButtonSize.L,
                state = HDSButtonState.Enabled,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.effect_feeling_recommend_show_all),
                icon = HDSButtonIcon.Leading(IconPainterSource.IconResource.ArrowRight),
                onClick = { onShowAllClick(effectFeelingProducts.effectId, effectFeelingProducts.isCampaign) },
            )
            SpacingColumn(SpacingToken.SPACING_32)
        }
    }

    /**
     * The related-keyword section.
     */
    @Composable
    private fun EffectFeelingRecommendKeywords(
        keywords: List<String>,
        modifier: Modifier = Modifier,
        onImpression: (List<String>) -> Unit,
        onClick: (keyword: String, idx: Int) -> Unit,
        onGlobalPositioned: (LayoutCoordinates) -> Unit,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            SpacingColumn(SpacingToken.SPACING_16)
            TitleComponent(
                title = buildAnnotatedString {
                    append(stringResource(id = R.string.related_search_keyword))
                },
                showEndSpace = true,
                type = TitleType.Section,
            )
            // The impression is keyed by the keyword list itself, so a new list counts as a new
            // impression. The callback ignores its own argument and reports the whole list, for
            // example ["a", "b"] when the section is seen.
            RecommendSearchKeywords(
                keywords = keywords,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .impression(
                        key = keywords,
                        onImpression = { _ ->
                            onImpression(keywords)
                        },
                    )
                    .onGloballyPositioned { onGlobalPositioned(it) },
                onClick = onClick,
            )
        }
    }

    /**
     * The search term is drawn in the primary text color, followed by the fixed empty-result
     * suffix in the secondary body style. The caller adds weight(1f) and a 100dp minimum height.
     */
    @Composable
    private fun EmptyResultScreen(
        modifier: Modifier = Modifier,
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .background(color = backgroundScreen),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = TextColors.primary,
                        )
                    ) {
                        append(getSearchTermValue())
                    }
                    append(stringResource(id = R.string.text_search_result_empty))
                },
                style = Typography.body.toTextStyle(TextColors.secondary),
            )
        }
    }

    /**
     * Used for ErrorState. It fills the available space with the screen background and shows no
     * message.
     */
    @Composable
    private fun EmptyScreen() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = backgroundScreen)
        )
    }

    /**
     * The goods section: a sample-only button, a horizontally scrolling row of every goods item,
     * then a show-all button labelled with totalCount.
     */
    @Composable
    private fun GoodsList(
        goodsList: List<Goods>,
        onClickGoodsItem: ((Goods, Int) -> Unit),
        onClickSampleOnly: () -> Unit,
        totalCount: Int,
        onClickShowAll: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Column(modifier = modifier) {
            SpacingHelper(spacingToken = SpacingToken.SPACING_16)

            SampleOnlyButton(
                onClick = onClickSampleOnly,
                modifier = Modifier.padding(horizontal = 20.dp),
            )

            SpacingHelper(spacingToken = SpacingToken.SPACING_16)

            // The Row is not lazy. Every goods item is composed at once, whether or not it is on
            // screen.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // A 10dp spacer at each end plus the 10dp spacedBy gap gives a 20dp edge inset,
                // which matches the 20dp padding used by the other sections. A single item is both
                // index 0 and lastIndex, so it gets both spacers. An empty list draws an empty
                // row.
                goodsList.forEachIndexed { index, goods ->
                    if (index == 0) {
                        Spacer(modifier = Modifier.width(10.dp))
                    }

                    GoodsItem(
                        goods = goods,
                        onClick = { onClickGoodsItem(goods, index) },
                        // Logs a product impression together with the item's position in the row
                        modifier = Modifier.impression(goods.id) { _ ->
                            val context = requireContext()
                            // The eventProperty bundle gets the item's position in the row added,
                            // so impressions of the same goods at different positions can be told
                            // apart.
                            val bundle = createGoodsLogBundle(goods).apply {
                                putInt("index", index)
                            }
                            logEvent(context, LogEvent.LogEventType.PRODUCT_IMPRESSION, bundle)
                        },
                    )

                    if (index == goodsList.lastIndex) {
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                }
            }

            SpacingHelper(spacingToken = SpacingToken.SPACING_20)

            ShowAllButton(
                text = stringResource(R.string.show_all_goods_items, totalCount),
                onClick = onClickShowAll,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            )

            SpacingHelper(spacingToken = SpacingToken.SPACING_32)
        }
    }

    //region ui
    @Composable
    private fun ProductListSkeleton() {
        // Mimics the product section while loading: a 80x24dp title bar, three placeholder rows,
        // then the section's bottom spacing.
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            SpacingView(spacingToken = SpacingToken.SPACING_16)
            SkeletonItem(modifier = Modifier
                .size(80.dp, 24.dp)
            )
            SpacingView(spacingToken = SpacingToken.SPACING_16)
            // STEP: items
            LazyColumn {
                items(3) {
                    ProductListItemSkeleton()
                }
            }
            SpacingView(spacingToken = SpacingToken.SPACING_32)
        }//endColumn
    }

    @Composable
    private fun ProductListItemSkeleton() {
        // Each placeholder row has an 80dp square, an 8dp gap, and three stacked bars with 4dp
        // between them, roughly matching the shape of a product card.
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp)
        ) {
            SkeletonItem(
                modifier = Modifier
                    .size(80.dp)
            )
            Spacer(
                modifier = Modifier
                    .size(8.dp)
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                SkeletonItem(modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp))
                SkeletonItem(modifier = Modifier
                    .size(100.dp, 16.dp))
                SkeletonItem(modifier = Modifier
                    .size(140.dp, 20.dp))
            }//end-column
        }//end-row
    }

    /**
     * The review section. Each review logs REVIEW_IMPRESSION with its list index. Both the review
     * tap and the review's product tap pass the review and its index, and ignore the view
     * argument. The section ends with a show-all button labelled with totalCount.
     */
    @Composable
    private fun ReviewList(
        reviewList: List<Review>,
        totalCount: Int,
        onClickReviewItem: (review: Review, position: Int) -> Unit,
        onClickProductItem: (review: Review, position: Int) -> Unit,
        onClickShowAll: () -> Unit,
        onReviewProductImpression: (position: Int, item: Review) -> Unit,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier
                .padding(horizontal = 20.dp)
        ) {
            SpacingView(spacingToken = SpacingToken.SPACING_16)
            ReviewSectionHeader()
            SpacingView(spacingToken = SpacingToken.SPACING_16)

            reviewList.forEachIndexed { index, review ->
                ReviewItem(
                    item = review,
                    modifier = Modifier.impression(review.id()) {
                        val context: Context = requireContext()
                        trackEvent(
                            context,
                            LogEvent.LogEventType.REVIEW_IMPRESSION,
                            bundleOf(
                                "ui_name" to "uni_search_result_item_review",
                                "item_id" to review.id(),
                                "item_type" to "review",
                                "index" to index,
                                "search_term" to searchTerm
                            )
                        )
                    },
                    onClickReviewItem = { _, view ->
                        onClickReviewItem.invoke(review, index)
                    },
                    onClickProductItem = { _, view ->
                        onClickProductItem.invoke(review, index)
                    },
                    onImpressionViewProduct = { view ->
                        onReviewProductImpression.invoke(index, review)
                    }
                )

                // STEP: 게시물 간의 Divider (마지막 게시물 제외)
                if (index != reviewList.lastIndex) {
                    MaterialDivider(
                        color = ColorPalette.dividercolor
                    )
                }
            }//end-forEachIndexed
            ButtonPrimary(
                text = stringResource(id = R.string.show_all_review_items, totalCount),
                onClick = onClickShowAll,
                modifier = Modifier.fillMaxWidth()
            )
            SpacingView(spacingToken = SpacingToken.SPACING_32)
        }
    }

    //endregion

    @Composable
    private fun ScrollToTopButton(
        onClick: () -> Unit
    ) {
        ScrollTopButton(onClick = onClick)
    }

    /**
     * Draws the sections in the order of result.lists. With heightIn(min = 300.dp) and
     * Arrangement.Center, a short result is centered vertically inside at least 300dp.
     */
    @Composable
    private fun SearchResultList(
        scrollState: ScrollState,
        result: SearchResultState.SuccessState,
        onClickBrandItem: (BrandEntity) -> Unit,
        onClickAd: (RandomBannerAd) -> Unit,
        onClickGoodsItem: (Goods, Int) -> Unit,
        onClickSampleOnly: () -> Unit,
        onClickShowAllGoods: () -> Unit,
        onClickProductItem: (ProductCardEntity, Int) -> Unit,
        onClickShowAllProduct: () -> Unit,
        onClickReviewItem: (Review, Int) -> Unit,
        onClickReviewProduct: (Review, Int) -> Unit,
        onClickShowAllReviews: () -> Unit,
        requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
        onProductImpression: (Int, ProductCardEntity) -> Unit,
        onReviewProductImpression: (Int, Review) -> Unit,
        onEffectFeelingProductClick: (Int, ProductItem) -> Unit,
        onEffectFeelingProductImpression: (Int, ProductItem) -> Unit,
        onEffectFeelingShowAllClick: (String, Boolean) -> Unit,
        onEffectFeelingProductPositioned: (LayoutCoordinates) -> Unit,
        onEffectFeelingKeywordImpression: (List<String>) -> Unit,
        onEffectFeelingKeywordClick: (String, Int) -> Unit,
        onEffectFeelingKeywordPositioned: (LayoutCoordinates) -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.listBackground())
                .verticalScroll(scrollState)
                .heightIn(min = 300.dp)
                .padding(bottom = SpacingToken.SPACING_48.size),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A divider goes between consecutive sections but not after the last. With three
            // sections, dividers follow indexes 0 and 1. A kind handled by the else branch draws
            // nothing but still gets a divider.
            for (index in result.lists.indices) {
                when (val item = result.lists[index]) {
                    is SearchResultItem.Brand -> {
                        // Only the first brand is shown, so a Brand entry needs at least one
                        // brand: first() throws on an empty list.
                        BrandItem(
                            item = item.brands.first(),
                            onClick = {
                                onClickBrandItem(it)
                            }
                        )
                    }
                    is SearchResultItem.Goods -> {
                        GoodsList(
                            item.goods,
                            onClickGoodsItem,
                            onClickSampleOnly,
                            result.goodsTotalCount,
                            onClickShowAllGoods
                        )
                    }
                    is SearchResultItem.Products -> {
                        ProductList(
                            item.products,
                            result.productsTotalCount,
                            onClickProductItem,
                            onClickShowAllProduct,
                            requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
                            onProductImpression = onProductImpression
                        )
                    }

                    is SearchResultItem.Reviews -> {
                        ReviewList(
                            item.reviews,
                            result.reviewsTotalCount,
                            onClickReviewItem,
                            onClickReviewProduct,
                            onClickShowAllReviews,
                            onReviewProductImpression,
                        )
                    }

                    is SearchResultItem.Banner -> {
                        BannerAd(
                            item.banner,
                            onClickAd
                        )
                    }

                    is SearchResultItem.EffectFeelingProducts -> {
                        EffectFeelingProducts(
                            item.effectFeelingProducts,
                            Modifier,
                            onEffectFeelingProductClick,
                            onEffectFeelingProductImpression,
                            onEffectFeelingShowAllClick,
                            onEffectFeelingProductPositioned,
                        )
                    }

                    is SearchResultItem.EffectFeelingKeywords -> {
                        EffectFeelingRecommendKeywords(
                            item.keywords,
                            Modifier,
                            onEffectFeelingKeywordImpression,
                            onEffectFeelingKeywordClick,
                            onEffectFeelingKeywordPositioned,
                        )
                    }

                    is SearchResultItem.Empty -> {
                        // weight(1f) lets the empty message take the column's leftover height,
                        // with at least 100dp.
                        EmptyResultScreen(
                            modifier = Modifier
                                .heightIn(min = 100.dp)
                                .weight(1f)
                        )
                    }

                    else -> {}
                }

                // 리스트별 divider
                if (index < result.lists.size - 1) {
                    Divider(
                        thickness = DividerThickness.THICK,
                        orientation = DividerOrientation.HORIZONTAL,
                    )
                }
            }
        }
    }

    /**
     * Owns the scroll state, so the list and the scroll-to-top bubble work from the same position.
     * The Box draws the bubble over the bottom of the list.
     */
    @Composable
    fun SearchResultScreen(
        result: SearchResultState.SuccessState,
        onClickBrandItem: (BrandEntity) -> Unit,
        onClickSampleOnly: () -> Unit,
        onClickGoodsItem: (Goods, Int) -> Unit,
        onClickShowAllGoods: () -> Unit,
        onClickProductItem: (ProductCardEntity, Int) -> Unit,
        onClickShowAllProduct: () -> Unit,
        onClickReviewItem: (Review, Int) -> Unit,
        onClickReviewProduct: (Review, Int) -> Unit,
        onClickShowAllReviews: () -> Unit,
        onClickAd: (RandomBannerAd) -> Unit,
        requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
        onProductImpression: (Int, ProductCardEntity) -> Unit,
        onReviewProductImpression: (Int, Review) -> Unit,
        onEffectFeelingProductClick: (Int, ProductItem) -> Unit,
        onEffectFeelingProductImpression: (Int, ProductItem) -> Unit,
        onEffectFeelingShowAllClick: (String, Boolean) -> Unit,
        onEffectFeelingProductPositioned: (LayoutCoordinates) -> Unit,
        onEffectFeelingKeywordImpression: (List<String>) -> Unit,
        onEffectFeelingKeywordClick: (keyword: String, position: Int) -> Unit,
        onEffectFeelingKeywordPositioned: (LayoutCoordinates) -> Unit,
    ) {
        val scrollState = rememberScrollState()

        Box {
            SearchResultList(
                scrollState = scrollState,
                result = result,
                onClickGoodsItem = onClickGoodsItem,
                onClickBrandItem = onClickBrandItem,
                onClickSampleOnly = onClickSampleOnly,
                onClickShowAllGoods = onClickShowAllGoods,
                onClickProductItem = onClickProductItem,
                onClickShowAllProduct = onClickShowAllProduct,
                onClickReviewItem = onClickReviewItem,
                onClickReviewProduct = onClickReviewProduct,
                onClickShowAllReviews = onClickShowAllReviews,
                onClickAd = onClickAd,
                requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
                onProductImpression = onProductImpression,
                onReviewProductImpression = onReviewProductImpression,
                onEffectFeelingProductClick = onEffectFeelingProductClick,
                onEffectFeelingProductImpression = onEffectFeelingProductImpression,
                onEffectFeelingShowAllClick = onEffectFeelingShowAllClick,
                onEffectFeelingKeywordClick = onEffectFeelingKeywordClick,
                onEffectFeelingKeywordImpression = onEffectFeelingKeywordImpression,
                onEffectFeelingProductPositioned = onEffectFeelingProductPositioned,
                onEffectFeelingKeywordPositioned = onEffectFeelingKeywordPositioned,
            )

            // derivedStateOf makes readers recompose only when canScrollBackward flips between
            // true and false, not on every scrolled pixel.
            val canScrollBack by remember {
                derivedStateOf {
                    scrollState.canScrollBackward
                }
            }

            // Shows the scroll-to-top bubble once the list has been scrolled
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        end = 16.dp,
                        bottom = 11.dp,
                    ),
                visible = canScrollBack,
            ) {
                // animateScrollTo suspends, so it needs a coroutine. This scope is tied to the
                // bubble's composition, so the animation is cancelled if the bubble leaves the
                // screen.
                val coroutineScope = rememberCoroutineScope()
                ScrollUpBubble(
                    onClickRetry = {
                        coroutineScope.launch {
                            scrollState.animateScrollTo(0)
                        }
                    },
                )
            }
        }
    }

    @Composable
    private fun ScrollUpBubble(
        onClickRetry: () -> Unit,
    ) {
        // clickable comes after padding in the chain, so only the area inside the 12dp and 10dp
        // padding takes taps. The clip and background cover the whole pill.
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(color = ColorPalette.main)
                .padding(horizontal = 12.dp, vertical = 10.dp)
                .clickable { onClickRetry() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier.size(14.dp),
                painter = painterResource(id = R.drawable.ico_gnb_arrow_upward),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = Color.White),
            )
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = "ë§¨ìœ„ë¡œ",
                style = HhTypo.Heading.h2.copy(color = Color.White),
            )
        }
    }

    @Composable
    private fun SkeletonItem(
        modifier: Modifier,
    ) {
        // The box has no content, so its size comes entirely from the caller's modifier. Without a
        // size modifier it would measure zero.
        Box(
            modifier = modifier
                .background(
                    color = ColorPalette.bgGray,
                    shape = RoundedCornerShape(8.dp),
                ),
        )
    }

    @Composable
    fun TextSearchResultAllScreen(requestDisallowInterceptTouchEvent: (Boolean) -> Unit) {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // state changes made in the background show up when the screen returns.
        val uiStateValue by textSearchResultViewModel.uiState.collectAsStateWithLifecycle()
        val context = LocalContext.current

        // EmptyState and any state not listed draw nothing. LoadingState draws the product
        // skeleton, and ErrorState draws a blank screen.
        when (val uiState = uiStateValue) {
            is SearchResultState.EmptyState -> {
            }

            is SearchResultState.LoadingState -> {
                LoadingScreen()
            }

            is SearchResultState.ErrorState -> {
                EmptyScreen()
            }

            is SearchResultState.SuccessState -> {
                val uiData = uiStateValue as SearchResultState.SuccessState

                // Keyed by the success state, so the result-view event is logged again only when a
                // new, unequal state arrives, not on every recomposition. The response counts come
                // from the three totals in the state.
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

                // Remembered only inside the Success branch. If the state leaves Success, the flag
                // is dropped and starts false again. Only onDismiss sets it back to false.
                var shouldShowDialog by remember { mutableStateOf(false) }

                if (shouldShowDialog) {
                    ReviewRequestDialog(
                        onClickOk = {
                            requireContext().logFirebase(
                                LogEvent.LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "review_activate_dialog_confirm_btn",
                                    "search_term" to searchTerm
                                )
                            )
                            val writeIntent = createReviewWriteIntent
                            startActivity(writeIntent.createIntent(requireContext(), null, null))
                        },
                        onClickCancel = {
                            requireContext().logFirebase(
                                LogEvent.LogEventType.UI_CLICK,
                                bundleOf(
                                    "ui_name" to "review_activate_dialog_cancel_btn",
                                    "search_term" to searchTerm
                                )
                            )
                        },
                        onDismiss = {
                            shouldShowDialog = false
                        })
                }

                val coroutineScope = rememberCoroutineScope()

                // Every callback runs on the main thread from a tap or an impression. The product
                // tap converts a null id to 0 and opens the product with
                // FLAG_ACTIVITY_REORDER_TO_FRONT through launchForResult. The review tap, when
                // allowed, opens the review's product with FLAG_ACTIVITY_SINGLE_TOP, where a
                // non-numeric id becomes 0.
                searchResultScreen(data = uiData,
                    onBrandClick = onBrandClick@{
                        // The brand id goes to the host through listener, with an empty string and
                        // null as the other arguments. When the fragment is detached the call is
                        // skipped, but the log below still runs.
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

                        // The index is added after the goods bundle is built, so the click event
                        // carries the same fields as the impression event in GoodsList.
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
                        intent.putExtra("product_id", product.id)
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
                        if (ad.landingLink.isNotEmpty()) {
                            // Banners are handled only when they have a non-empty landing link,
                            // which is parsed as a Uri and routed as an internal link. A banner
                            // with an empty link does nothing and logs nothing.
                            internalLinkManager.handleUri(context, DeepLinkRouter.LinkChannel.INTERNAL, Uri.parse(ad.landingLink))
                            val bundle = bundleOf(
                                "ui_name" to "event_banner",
                                "item_id" to ad.adTrackingId
                            )
                            // The event name hint depends on the link text: review_view when the
                            // link contains the fixed host text, outlink otherwise.
                            if (ad.landingLink.contains("link.example")) {
                                bundle.putString("event_name_hint", "review_view")
                            } else {
                                bundle.putString("event_name_hint", "outlink")
                            }
                            context.logFirebase(LogEvent.LogEventType.UI_CLICK, bundle)
                        }
                    }, requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
                    onProductPositionSelect = onProductPositionSelect@{ idx, product ->
                        onItemUpdated(idx, product.id)
                    }, onReviewPositionSelect = { idx, review ->
                        onProductImpression(idx, review)
                    }, onProductOpen = onProductOpen@{ idx, product ->
                        onProductSelected(idx, product)
                        // The recommended product's id is a String. navigator turns it into an
                        // Int, with "42" giving 42 and a non-numeric id giving 0. The click is
                        // logged before the screen opens.
                        val intent = navigator.createRecommendProductIntent(context, product.id)
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    }, onProductSecondaryClick = { idx, product ->
                        onProductLongPressed(idx, product)
                    }, onKeywordSearchClick = onKeywordSearchClick@{ keyword, result ->
                        setLoadingState(result)
                        // Trace: the show-all button sends (effectId, isCampaign), which arrive
                        // here as (keyword, result). isCampaign is logged as is_match (1 or 0),
                        // and the recommendation screen opens for searchTerm with the effect id.
                        val intent = createEffectFeelingRecommendProductIntent.newIntent(
                            context,
                            searchTerm,
                            keyword
                        )
                        // Nothing is launched for a result, so the outcome of the recommendation
                        // screen is not reported back here.
                        startActivity(intent)
                    }, onEffectFeelingProductsCoordinates = { coordinates ->
                        viewModelState.layoutCoordinates["effectFeelingProducts"] = coordinates
                    }, onKeywordsChange = onKeywordsChange@{
                        // The keyword section's impression: it logs the whole visible list as one
                        // UI_IMPRESSION.
                        onKeywordsUpdated(it)
                    }, onKeywordClick = onKeywordClick@{ keyword, index ->
                        onSearchItemClicked(keyword, index)
                        // The keyword is logged first, then sent to the activity-scoped viewModel
                        // as a new query.
                        viewModel.processIntent(QueryIntent(keyword))
                    }, onEffectFeelingKeywordsCoordinates = { coordinates ->
                        viewModelState.layoutCoordinates["effectFeelingKeywords"] = coordinates
                    })
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Returns the activity-scoped instance, not the parent-scoped searchQueryViewModel.
     */
    fun getTextSearchViewModel(): SearchQueryViewModel {
        return keywordViewModel.value
    }

    fun getSearchResultViewModel()
            : SearchViewModel {
        // Returns the fragment-scoped SearchViewModel, the same instance as goodsViewModel and
        // brandViewModel.
        return searchResultViewModelLazy.value
    }

    fun getSearchOptionViewModel(): SearchReviewViewModel {
        return searchOptionViewModelLazy.value
    }

    @JvmName("activityRecentlyViewedViewModel")
    fun getRecentlyViewedViewModel(): RecentlyViewedViewModel {
        return recentlyViewedViewModelLazy.value
    }

    // Negative indexes mean there is no position to report.
    fun handleRecentlyViewedIndex(index: Int) {
        // For example, -1 dispatches nothing, and 0 dispatches RecentlyViewedIndexAction(0).
        index.takeIf { it > -1 }?.also { nonNullIndex ->
            getRecentlyViewedViewModel().dispatch(RecentlyViewedContract.RecentlyViewedActions.RecentlyViewedIndexAction(nonNullIndex))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // super.onAttach runs first so Hilt injection is done before anything else. A host context
        // that is not a SearchEventListener makes attaching fail with IllegalArgumentException.
        if (context is SearchEventListener) {
            listener = context
        } else {
            throw IllegalArgumentException(context.toString() + " must implement OnTextSearchProductListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared after super so that no tap handled after detach reaches the old host.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen view is logged, then the search starts, then event collection begins. Each
        // view recreation repeats all three, including a fresh search for searchTerm.
        setScreenName("product_search_result")
        observeUiEvents()
        collectSearchState()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let {
            // This step needs the view to sit inside its container so that findParentViewPager can
            // reach the pager. If there is no view, nothing is installed.
            disallowParentPagerIntercept(it)

        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the product list on every resume, for example after returning from a product
        // screen opened from this tab.
        productViewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The content is the composable that ComposeViewContent returns for this view and
        // fragment. The trailing () invokes it inside setContent.
        setContent {
            ComposeViewContent(
                this, this@TextSearchResultAllFragment
            )()
        }
    }

    fun Goods.eventProperty(): Bundle {
        return Bundle().apply {
            putString("ui_name", "uni_search_result_item_goods")
            // A sample item is logged as sample and anything else as goods. The id is stored as a
            // String.
            putString("item_type", if (this@eventProperty.isSample) "sample" else "goods")
            putString("item_id", this@eventProperty.id.toString())
            // Gson writes the creatives' values as a JSON array, for example ["a","b"], or [] when
            // there are none.
            putString("creative_name", Gson().toJson(this@eventProperty.creatives.map { it.value }))
            putString("search_term", getSearchTermValue())
            // stamp_id is added only when the goods has a promotion stamp. Without one, the key is
            // absent from the bundle.
            this@eventProperty.promotionStamp?.also { stamp: PromotionStamp ->
                putInt("stamp_id", stamp.id)
            }
        }
    }

    fun logRelatedProductImpression(context: Context, event: Bundle) {
        // apply returns the same bundle, so the caller's bundle is modified in place. ui_name and
        // search_term overwrite any values it already held. logRelatedProductClick works the same
        // way.
        event.apply {
            EventTracker.logTypedEvent(
                context = context,
                event = LogEvent.LogEventType.PRODUCT_IMPRESSION,
                logData = event.apply {
                    putString("ui_name", "uni_related_product_reco")
                    putString("search_term", getSearchTermValue())
                }
            )
        }
    }

    fun logRelatedProductClick(context: Context, event: Bundle) {
        event.apply {
            EventTracker.logTypedEvent(
                context = context,
                event = LogEvent.LogEventType.PRODUCT_CLICK,
                logData = event.apply {
                    putString("ui_name", "uni_related_product_reco")
                    putString("search_term", getSearchTermValue())
                }
            )
        }
    }

    fun logReviewImpression(index: Int, review: Review) {
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.PRODUCT_IMPRESSION,
            logData = Bundle().apply {
                // item_id is the reviewed product's id, not the review's. The review id travels
                // separately as review_id.
                putString("item_id", review.product.id)
                putString("item_type", "product")
                putInt("index", index)
                putString("search_term", getSearchTermValue())
                putString("review_id", review.id)
                putString("ui_name", "uni_search_result_item_review")
            }
        )
    }

    fun logRecommendedProductImpression(index: Int, product: ProductItem) {
        // Returns early while the fragment is detached, so the requireContext calls below cannot
        // throw. The other recommended and keyword loggers use the same guard.
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.PRODUCT_IMPRESSION,
            logData = Bundle().apply {
                putString("ui_name", "uni_search_result_item_product_recommended")
                putString("item_type", "product")
                putString("item_id", product.id)
                putInt("index", index)
                putString("search_term", getSearchTermValue())
            }
        )
    }

    fun logRecommendedProductClick(index: Int, product: ProductItem) {
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.PRODUCT_CLICK,
            logData = Bundle().apply {
                putString("ui_name", "uni_search_result_item_product_recommended")
                putString("item_type", "product")
                putString("item_id", product.id)
                putInt("index", index)
                putString("search_term", getSearchTermValue())
            }
        )
    }

    fun logRecommendedListView(isMatch: Boolean) {
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.UI_CLICK,
            logData = Bundle().apply {
                putString("ui_name", "search_contents_option")
                putString("event_name_hint", "recommend_list_view")
                putString("search_contents_option", "product_recommended")
                putString("search_term", getSearchTermValue())
                // The flag is stored as an Int, 1 for true and 0 for false. It is fed by
                // setLoadingState with the show-all button's isCampaign value.
                putInt("is_match", if (isMatch) 1 else 0)
            }
        )
    }

    fun logRelatedKeywordImpression(items: List<String>) {
        if (context == null)
            return
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.UI_IMPRESSION,
            logData = Bundle().apply {
                putString("ui_name", "related_keyword")
                // search_term holds the keyword list, not the fragment's term. Each keyword is
                // quoted and joined with ", " inside brackets, so ["a", "b"] becomes the text
                // ["a", "b"], and an empty list becomes [].
                putString(
                    "search_term",
                    items.joinToString(
                        separator = ", ",
                        prefix = "[",
                        postfix = "]",
                        transform = { "\"$it\"" }
                    )
                )
            }
        )
    }

    fun logRelatedKeywordView(item: String, index: Int) {
        if (context == null) return
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_VIEW,
            logData = Bundle().apply {
                putString("ui_name", "related_keyword")
                // search_term is set to the tapped keyword, so this event records the keyword
                // search that starts next, not the current term.
                putString("search_term", item)
                putString("method", "search_term")
                putString("search_contents_option", "uni")
            }
        )
    }

    fun logSearchResultFilterAndSort(index: Int, label: String) {
        // There is no context guard here, unlike the recommended loggers, so calling this while
        // the fragment is detached throws from requireContext.
        EventTracker.logTypedEvent(
            context = requireContext(),
            event = LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            logData = Bundle().apply {
                putString("ui_name", "search_contents_option")
                putString("search_term", getSearchTermValue())
                putInt("index", index)
                putString("search_contents_option", label)
            }
        )
    }

    //region members the merged pieces call
    private fun getSearchTermValue(): String = searchTerm

    /**
     * Receives the contract's Int result from recentlyViewedLauncher.
     */
    private fun onRecentlyViewedResult(result: Int) = handleRecentlyViewedIndex(result)

    /**
     * createGoodsLogBundle and getEventBundle both return a new eventProperty bundle. Callers may
     * add keys to it without affecting each other.
     */
    private fun createGoodsLogBundle(goods: Goods): Bundle = goods.eventProperty()

    private fun getEventBundle(goods: Goods): Bundle = goods.eventProperty()

    /**
     * Needs a context, so it can run only while the fragment is attached. onViewCreated satisfies
     * this.
     */
    private fun setScreenName(screenName: String) = EventTracker.logScreenView(requireContext(), screenName, null)

    /** Starts the search of the term; its result comes to [TextSearchResultAllScreen] through the view model's state. */
    private fun observeUiEvents() {
        // Runs on each onViewCreated. The result arrives asynchronously through uiState, which the
        // screen collects.
        textSearchResultViewModel.search(searchTerm, true)
    }

    /** A section's "more": shows the result tab at [position] (the parent's pager) and logs the click as [uiName]. */
    private fun onKeywordClicked(position: Int, uiName: String) {
        // If the parent fragment, its view or the pager is missing, the tab does not change but
        // the click is still logged. Callers also call selectTab and add their own log, so one
        // "more" tap can produce two UI_CLICK events.
        parentFragment?.view?.findViewById<ViewPager2>(kr.co.dralero.valrazo.R.id.search_result_pager)?.currentItem = position
        requireContext().logFirebase(LogEvent.LogEventType.UI_CLICK, bundleOf("ui_name" to uiName, "search_term" to searchTerm))
    }

    /**
     * Product card impression: the index and the product's id go to logProductImpression.
     */
    private fun onItemUpdated(index: Int, productId: Int?) = logProductImpression(index, productId)

    private fun onProductImpression(index: Int, review: Review) = logReviewImpression(index, review)

    /**
     * Effect-feeling product click and impression map to the recommended product click and
     * impression loggers.
     */
    private fun onProductSelected(index: Int, product: ProductItem) = logRecommendedProductClick(index, product)

    private fun onProductLongPressed(index: Int, product: ProductItem) = logRecommendedProductImpression(index, product)

    /**
     * Despite its name, this only logs: it sends is_match for the effect-feeling show-all tap.
     */
    private fun setLoadingState(isMatch: Boolean) = logRecommendedListView(isMatch)

    private fun onKeywordsUpdated(keywords: List<String>) = logRelatedKeywordImpression(keywords)

    /**
     * The keyword section's click and impression map to the related-keyword loggers.
     */
    private fun onSearchItemClicked(keyword: String, index: Int) = logRelatedKeywordView(keyword, index)

    /** Where the effect-feeling rows sit (see [disallowParentPagerIntercept]). */
    private val viewModelState = object {
        // Defined as a getter, so each access reads the current parent-scoped map. The two
        // position callbacks each write one fixed key, so a new layout replaces that key's entry
        // and does not add another.
        val layoutCoordinates get() = searchViewModel.itemCoordinates
    }

    private val navigator = object {
        // Goods open through newIntentForCode with the goods id.
        fun createGoodsIntent(context: Context, goodsId: Int): Intent = productIntentFactory.newIntentForCode(context, goodsId, null, false)

        // A null product id becomes 0 before the intent is built.
        fun createProductIntent(context: Context, productId: Int?): Intent = productIntentFactory.newIntent(context, productId ?: 0, null, null, false)

        // String ids are parsed: "42" opens 42, while "abc" gives null and then 0 through the Int?
        // overload.
        fun createProductIntent(context: Context, productId: String): Intent = createProductIntent(context, productId.toIntOrNull())

        // Recommended products open through the same product intent as other products. Only the
        // call site differs.
        fun createRecommendProductIntent(context: Context, productId: String): Intent = createProductIntent(context, productId.toIntOrNull())
    }

    @Composable
    internal fun renderFilterBar(requestDisallowInterceptTouchEvent: (Boolean) -> Unit) {
        // Delegates straight to TextSearchResultAllScreen, passing along the pager-intercept
        // callback unchanged.
        TextSearchResultAllScreen(requestDisallowInterceptTouchEvent)
    }

    /**
     * While loading, the product list skeleton is shown, whatever sections the result will
     * contain.
     */
    @Composable
    private fun LoadingScreen() = ProductListSkeleton()

    /** The product section: the products found (a tap opens one), then "show all" with the total. */
    @Composable
    private fun ProductList(
        products: List<ProductCardEntity>,
        totalCount: Int,
        onClickProductItem: (ProductCardEntity, Int) -> Unit,
        onClickShowAll: () -> Unit,
        requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
        onProductImpression: (Int, ProductCardEntity) -> Unit,
    ) {
        // Each card is clickable before its padding, so the whole padded card takes taps. Its
        // impression key falls back to the list index when the product id is null.
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            SpacingView(spacingToken = SpacingToken.SPACING_16)
            Text(text = stringResource(id = kr.co.dralero.valrazo.R.string.search_all_products))
            products.forEachIndexed { index, product ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClickProductItem(product, index) }
                        .padding(vertical = 16.dp)
                        .impression(product.id ?: index) { onProductImpression(index, product) }
                ) {
                    Text(text = product.brandName)
                    Text(text = product.productName)
                    // The rating is shown after a star character, with no formatting applied.
                    Text(text = "★${product.productRating}")
                }
            }
            ShowAllButton(
                text = stringResource(kr.co.dralero.valrazo.R.string.search_all_show_all_products, totalCount),
                onClick = onClickShowAll,
                modifier = Modifier.fillMaxWidth()
            )
            SpacingView(spacingToken = SpacingToken.SPACING_32)
        }
    }

    @Composable
    private fun EffectFeelingProductItem(product: ProductItem, onClick: () -> Unit, onImpression: () -> Unit) {
        // Each card is 140dp wide inside the 298dp-high row. Both the tap and the impression
        // report the card's position through the caller's lambdas.
        Column(modifier = Modifier.width(140.dp).clickable(onClick = onClick).impression(product.id) { onImpression() }) {
            Text(text = product.brandName)
            Text(text = product.name)
        }
    }

    /** Shows a found result: its sections, each tap going to the callback of its kind. */
    @Composable
    private fun searchResultScreen(
        data: SearchResultState.SuccessState,
        onBrandClick: (BrandEntity) -> Unit,
        onGoodsMoreClick: () -> Unit,
        onGoodsClick: (Goods, Int) -> Unit,
        onShoppingMoreClick: () -> Unit,
        onProductClick: (ProductCardEntity, Int) -> Unit,
        onProductMoreClick: () -> Unit,
        onReviewActivateClick: () -> Unit,
        onReviewClick: (Review, Int) -> Unit,
        onReviewMoreClick: () -> Unit,
        onBannerClick: (RandomBannerAd) -> Unit,
        requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
        onProductPositionSelect: (Int, ProductCardEntity) -> Unit,
        onReviewPositionSelect: (Int, Review) -> Unit,
        onProductOpen: (Int, ProductItem) -> Unit,
        onProductSecondaryClick: (Int, ProductItem) -> Unit,
        onKeywordSearchClick: (String, Boolean) -> Unit,
        onEffectFeelingProductsCoordinates: (LayoutCoordinates) -> Unit,
        onKeywordsChange: (List<String>) -> Unit,
        onKeywordClick: (String, Int) -> Unit,
        onEffectFeelingKeywordsCoordinates: (LayoutCoordinates) -> Unit,
    ) {
        // A member who has written no review is asked to write one before reading the reviews.
        val openReview: (Review, Int) -> Unit = { review, index ->
            if (data.isUserNeedToReview) onReviewActivateClick() else onReviewClick(review, index)
        }
        // Renames the callbacks for SearchResultScreen. Both review item and review product taps
        // go through openReview, so when isUserNeedToReview is true either tap shows the
        // review-request dialog and opens nothing.
        SearchResultScreen(
            result = data,
            onClickBrandItem = onBrandClick,
            onClickSampleOnly = onGoodsMoreClick,
            onClickGoodsItem = onGoodsClick,
            onClickShowAllGoods = onShoppingMoreClick,
            onClickProductItem = onProductClick,
            onClickShowAllProduct = onProductMoreClick,
            onClickReviewItem = openReview,
            onClickReviewProduct = openReview,
            onClickShowAllReviews = onReviewMoreClick,
            onClickAd = onBannerClick,
            requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
            onProductImpression = onProductPositionSelect,
            onReviewProductImpression = onReviewPositionSelect,
            onEffectFeelingProductClick = onProductOpen,
            onEffectFeelingProductImpression = onProductSecondaryClick,
            onEffectFeelingShowAllClick = onKeywordSearchClick,
            onEffectFeelingProductPositioned = onEffectFeelingProductsCoordinates,
            onEffectFeelingKeywordImpression = onKeywordsChange,
            onEffectFeelingKeywordClick = onKeywordClick,
            onEffectFeelingKeywordPositioned = onEffectFeelingKeywordsCoordinates,
        )
    }
    //endregion
}
