/*
 * Shows the review and ingredient tab of a product detail screen: the effect score section, the
 * ingredient area, a banner ad, business information and a stack of recommendation sections. It
 * holds no product data of its own. On each product detail emission, onViewCreated starts loads on
 * activity-scoped view models. The LiveData and Flow observers then build a fresh section view for
 * each result. bindRecommendView puts that view into the recommend container by its order tag, and
 * updateRecommendMargins re-spaces all sections after every change. Impressions, clicks and
 * ingredient area appearance are logged through EventTracker with Bundle parameters built by the
 * log methods.
 */
package kr.co.dralero.valrazo.productdetail.view.review

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ad.AdPlacement
import imageloader.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import app.intent.OptionalExtrasIntentFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.common.extension.toPx
import kr.co.dralero.valrazo.domain.shopping.usecase.ReviewProductEntity
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.SendLogsViewModel
import kr.co.dralero.valrazo.presentation.impression.impressed as setOnImpressionListener
import kr.co.dralero.valrazo.presentation.impression.setOnVisibilityChangedListener
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.productdetail.view.review.effectfeeling.EffectFeelingSection
import kr.co.dralero.valrazo.presentation.productdetail.viewmodel.ProductDetailViewModel as EffectScoreViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.productdetail.view.recommend.event.EventProductsView
import kr.co.dralero.valrazo.productdetail.view.recommend.matchedProducts.MatchedProductsView
import kr.co.dralero.valrazo.productdetail.view.recommend.shoppingEvent.ShoppingEventView
import kr.co.dralero.valrazo.productdetail.view.recommend.specialGoods.SpecialPriceGoodsView
import kr.co.dralero.valrazo.productdetail.view.recommend.weeklyBestSeller.WeeklyBestSellerView
import kr.co.dralero.valrazo.productdetail.viewmodel.BusinessInformationViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.EventProductsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.MatchedProductsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.PopularProductsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailRefreshViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailTriggerViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RecommendationsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ReviewProductViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ShoppingEventViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.SpecialPriceGoodsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.WeeklyBestSellerViewModel
import app.binding.ProductDetailTabReviewIngredientBinding
import kr.co.dralero.valrazo.R
import productmodel.ProductDetail
import productmodel.ProductDetailState
import productmodel.ProductInfo.Category
import productmodel.ProductType
import unnamed.PopularProductsView

@AndroidEntryPoint
class ProductDetailTabReviewIngredientFragment : Hilt_ProductDetailTabReviewIngredientFragment() {

    @Inject
    lateinit var myBraze: BrazeEventTracker

    /**
     * Assigned in onCreateView, so every method that touches binding must run after that or it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProductDetailTabReviewIngredientBinding

    @Inject
    lateinit var createCategoryExploreIntent: OptionalExtrasIntentFactory

    @Inject
    lateinit var linkManager: DeepLinkRouter

    /**
     * Activity-scoped with the default key, so this and productSelectionViewModel resolve to the
     * same ReviewProductViewModel instance.
     */
    val selectedProductViewModel: ReviewProductViewModel by activityViewModels()
    private val effectScoreViewModel: EffectScoreViewModel by activityViewModels()
    private val productDetailTriggerViewModel: ProductDetailTriggerViewModel by activityViewModels()
    /**
     * Scoped to this fragment rather than the activity, so its refresh events are not shared with
     * sibling fragments.
     */
    val refreshViewModel: ProductDetailRefreshViewModel by viewModels()
    private val businessViewModel: BusinessInformationViewModel by activityViewModels()
    private val productDetailViewModel: ProductDetailViewModel by activityViewModels()
    private val bannerViewModel: BannerAdViewModel by activityViewModels()
    val productSelectionViewModel: ReviewProductViewModel by activityViewModels()
    private val relativeProductsViewModel: RecommendationsViewModel by activityViewModels()
    private val weeklyBestSellerViewModel: WeeklyBestSellerViewModel by activityViewModels()
    private val popularProductsViewModel: PopularProductsViewModel by activityViewModels()
    private val matchedProductsViewModel: MatchedProductsViewModel by activityViewModels()
    private val eventProductsViewModel: EventProductsViewModel by activityViewModels()
    private val specialGoodsViewModel: SpecialPriceGoodsViewModel by activityViewModels()
    private val shoppingEventViewModel: ShoppingEventViewModel by activityViewModels()
    /**
     * Fragment-scoped; it only receives log intents from the event products section.
     */
    private val valrazoEventViewModel: SendLogsViewModel by viewModels()

    // Position of each recommend section inside the recommend container
    val recommendViewsOrder: Map<String, Int> = hashMapOf(
        "RelativeProductsView" to 0,
        "WeeklyBestSellerView" to 1,
        "PopularProductsView" to 2,
        "MatchedProductsView" to 3,
        "SpecialPriceGoodsView" to 4,
        "ShoppingEventView" to 5,
        "EventProductsView" to 6,
    )

    /**
     * Goods report the goods id and other items the product id. checkNotNull throws
     * IllegalStateException when isGoods is true but goods or its id is null.
     */
    val ProductDetail.productId: Int
        get() = if (isGoods) {
            checkNotNull(goods?.id)
        } else {
            product.id
        }

    val ProductDetail.itemType: String
        get() = if (isGoods) {
            "goods"
        } else {
            "product"
        }

    /**
     * Logged as UI_IMPRESSION with a distinct ui_name; the disappear variant uses the same event
     * type. tracking_id ties the log to productDetailViewModel.requestId.
     */
    fun logIngredientAreaAppear(productDetail: ProductDetail) {
        val segmentationParam = bundleOf(
            "ui_name" to "ingredient_area_appear",
            "item_id" to productDetail.productId,
            "item_type" to productDetail.itemType,
            "product_id" to productDetail.product.id,
            "tracking_id" to productDetailViewModel.requestId
        )
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_IMPRESSION, segmentationParam)
    }

    fun logIngredientAreaDisappear(productDetail: ProductDetail) {
        val segmentationParam = bundleOf(
            "ui_name" to "ingredient_area_disappear",
            "item_id" to productDetail.productId,
            "item_type" to productDetail.itemType,
            "product_id" to productDetail.product.id,
            "tracking_id" to productDetailViewModel.requestId
        )
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_IMPRESSION, segmentationParam)
    }

    /**
     * Impressions and clicks of the banner share one ui_name and differ only by event type and the
     * extra hint below.
     */
    fun logEventBannerEvent(eventName: LogEvent.LogEventType, trackingId: String) {
        val segmentationParam = bundleOf(
            "ui_name" to "event_banner",
            "item_id" to trackingId
        ).apply {
            // Only clicks get event_name_hint "outlink"; impressions carry just ui_name and
            // item_id.
            if (eventName == LogEvent.LogEventType.UI_CLICK) {
                putString("event_name_hint", "outlink")
            }
        }
        EventTracker.logTypedEvent(requireContext(), eventName, segmentationParam)
    }

    fun logEffectScoreHelpClick() {
        // Returns early while detached, because requireContext would throw otherwise.
        if (context == null) return
        val segmentationParam = bundleOf(
            "ui_name" to "effect_score_help_btn"
        )
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, segmentationParam)
    }

    fun logEffectScoreImpression(product: ReviewProductEntity?) {
        // A null product logs nothing, which covers the moment before selectedProduct has emitted.
        if (context == null || product == null) return
        val segmentationParam = bundleOf(
            "ui_name" to "effect_score",
            "item_id" to product.id
        )
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_IMPRESSION, segmentationParam)
        // The impression is sent to both trackers, unlike collapse and expand, which only go to
        // EventTracker.
        myBraze.trackEffectScoreImpression(requireContext())
    }

    fun logEffectScoreCollapse(product: ReviewProductEntity?) {
        if (context == null || product == null) return
        val segmentationParam = bundleOf(
            "ui_name" to "effect_score_collapse",
            "item_id" to product.id
        )
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, segmentationParam)
    }

    fun logEffectScoreExpand(product: ReviewProductEntity?) {
        if (context == null || product == null) return
        val segmentationParam = bundleOf(
            "ui_name" to "effect_score_expand",
            "item_id" to product.id
        )
        EventTracker.logTypedEvent(requireContext(), LogEvent.LogEventType.UI_CLICK, segmentationParam)
    }

    fun setEffectFeeling() {
        binding.composeEffectFeeling.setContent {
            // Starts as null until selectedProduct emits. The lambdas below read
            // effectFeeling.value when they are invoked, so they log whichever product is selected
            // at that moment.
            val effectFeeling = selectedProductViewModel.selectedProduct.observeAsState(null)

            EffectFeelingSection(
                effectScoreViewModel,
                effectFeeling.value,
                { logEffectScoreImpression(effectFeeling.value) },
                { logEffectScoreHelpClick() },
                { logEffectScoreCollapse(effectFeeling.value) },
                { logEffectScoreExpand(effectFeeling.value) },
            )
        }
    }

    fun bindBanner() {
        val adImageView = binding.adBandDaBanner
        // Each emission rewires the listeners; setOnClickListener replaces the previous one, so a
        // click always opens the newest ad's landing link.
        bannerViewModel.getBannerAd().observe(viewLifecycleOwner) { ad ->
            if (ad.bannerImageUrl.isNotEmpty() && ad.landingLink.isNotEmpty()) {
                ImageLoader.load(adImageView, ad.bannerImageUrl)
                adImageView.visibility = View.VISIBLE
                adImageView.setOnImpressionListener {
                    logEventBannerEvent(LogEvent.LogEventType.UI_IMPRESSION, ad.adTrackingId)
                }
                adImageView.setOnClickListener { _ ->
                    linkManager.handleDeepLink(requireContext(), Uri.parse(ad.landingLink))
                    logEventBannerEvent(LogEvent.LogEventType.UI_CLICK, ad.adTrackingId)
                }
            } else {
                adImageView.visibility = View.GONE
            }
        }
    }

    fun bindBusinessInfo(productDetail: ProductDetail) {
        // Only goods fetch business information; the result arrives later through
        // observeBusinessInformation.
        if (productDetail.isGoods) {
            businessViewModel.loadBusinessInformation()
        }
        // Binds immediately with null data so the view reflects the goods flag before the load
        // finishes.
        binding.viewBusinessInformation.bindBusinessInformation(productDetail.isGoods, null)
    }

    fun bindRecommendSections(productDetail: ProductDetail) {
        // Cosmetic products that are not DA goods keep their previous section state. For every
        // other product, all section view models are cleared first.
        val isCosmeticProduct =
            productDetail.productType == ProductType.COSMETIC

        val isDa = productDetail.goods?.isDa == true

        // Example: a cosmetic product without DA goods gives isDa false and isCosmeticProduct
        // true, so shouldNotLogSectionImp is true and nothing is cleared.
        val shouldNotLogSectionImp = !isDa && isCosmeticProduct

        // Uses the deepest category; an empty category list gives null, which is passed on to the
        // loads as is.
        val categoryCode = productDetail.product.categories.lastOrNull()?.id
        val productId = productDetail.product.id
        if (!shouldNotLogSectionImp) {
            weeklyBestSellerViewModel.clear()
            specialGoodsViewModel.clearGoods()
            popularProductsViewModel.clear()
            matchedProductsViewModel.clear()
            eventProductsViewModel.clear()
            shoppingEventViewModel.clear()
        }
        // DA goods never show related products; their state is cleared instead of loaded.
        if (isDa) {
            relativeProductsViewModel.clear()
        } else {
            relativeProductsViewModel.loadRecommendations(productDetail.product.id)
        }
        // The flag is true whenever the sections were cleared above. Otherwise it is true only if
        // the key matches what the view model already holds. Example: a cosmetic non-DA product
        // with category 12, where the view model holds 12, passes true; with 15 it passes false.
        weeklyBestSellerViewModel.load(
            categoryCode,
            !shouldNotLogSectionImp || categoryCode == weeklyBestSellerViewModel.categoryCode
        )
        specialGoodsViewModel.loadGoods(
            productDetail.goods?.id,
            !shouldNotLogSectionImp || productDetail.goods?.id == specialGoodsViewModel.getSelectedId()
        )
        popularProductsViewModel.load(
            categoryCode,
            !shouldNotLogSectionImp || categoryCode == popularProductsViewModel.categoryCode
        )
        matchedProductsViewModel.load(
            productId,
            categoryCode,
            !shouldNotLogSectionImp || categoryCode == matchedProductsViewModel.categoryCode
        )
        // These two sections have no key, so their flag falls back to whether they have already
        // loaded.
        eventProductsViewModel.load(!shouldNotLogSectionImp || eventProductsViewModel.isLoaded)
        shoppingEventViewModel.load(!shouldNotLogSectionImp || shoppingEventViewModel.isLoaded)
    }

    // The first visible section gets a smaller top spacing than the following ones
    fun updateRecommendMargins() {
        // Goes by child index in the container, which bindRecommendView keeps sorted by order tag.
        val allRecommendViews = binding.containerRecommend.children.toList()
        // Despite its name, this is the index of the first visible child; with no visible child it
        // is -1 and no child matches it below.
        val lastRecommendViewsIndex = allRecommendViews.indexOfFirst { it.isVisible }
        // Example: children hidden, visible, visible get 0/0, then 8dp margin with 16dp top
        // padding, then 0 margin with 32dp top padding.
        allRecommendViews.onEachIndexed { index, child ->
            val layoutParams = child.layoutParams as? ViewGroup.MarginLayoutParams
            if (child.isVisible) {
                if (index == lastRecommendViewsIndex) {
                    layoutParams?.topMargin = 8.toPx()

                    child.setPaddingRelative(0, 16.toPx(), 0, 0)

                } else {
                    layoutParams?.topMargin = 0.toPx()
                    child.setPaddingRelative(0, 32.toPx(), 0, 0)
                }
            } else {
                layoutParams?.topMargin = 0.toPx()
                child.setPaddingRelative(0, 0, 0, 0)
            }
        }

        // Counts every child regardless of visibility. Since bindRecommendView only adds visible
        // views, any child normally means a shown section.
        binding.viewRecommendBottom.isVisible =
            binding.containerRecommend.childCount > 0
    }

    fun observeBusinessInformation() {
        // Reads isGoods from the current product detail value, which is treated as false when none
        // has arrived yet.
        businessViewModel.businessInfo.observe(viewLifecycleOwner) {
            binding.viewBusinessInformation.bindBusinessInformation(
                productDetailViewModel.productDetailLiveData.value?.isGoods == true,
                it
            )
            // Both this listener and the line below re-run the spacing, so section margins are
            // recomputed after business information binds or extends.
            binding.viewBusinessInformation
                .setOnBusinessExtendListener { updateRecommendMargins() }

            updateRecommendMargins()
        }
    }

    fun observeRecommendLists() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed. The collector receives this fragment to update its views.
            relativeProductsViewModel.state.collect(RelativeProductsCollector(this@ProductDetailTabReviewIngredientFragment))
        }

        // Every observer in this method follows the same pattern. It builds a new section view,
        // decides its visibility with a static check on its view model class, passes it to
        // bindRecommendView and then re-spaces the container.
        weeklyBestSellerViewModel.weeklyBestSellers.observe(viewLifecycleOwner) {
            val weeklyBestViewsItem = WeeklyBestSellerView(
                requireContext(),
                onCategoryClick = { category -> startCategoryExplore(category) }
            )
                .apply {
                    val category =
                        weeklyBestSellerViewModel.categoryInfo.value?.categories?.firstOrNull()
                    setItems(category, it)
                    isVisible = WeeklyBestSellerViewModel.shouldShow(it)
                }
            bindRecommendView(weeklyBestViewsItem, recommendViewsOrder["WeeklyBestSellerView"])
            updateRecommendMargins()
        }

        popularProductsViewModel.popularProducts.observe(viewLifecycleOwner) { recommend ->
            val popularProductView = PopularProductsView(requireContext())
            popularProductView.setPopularProducts(
                popularProductsViewModel.categoryName,
                recommend.title,
                recommend.products,
                recommend.landingUrl,
            )
            // An empty product list hides the section, which makes bindRecommendView drop it from
            // the container.
            popularProductView.isVisible = recommend.products.isNotEmpty()
            bindRecommendView(popularProductView, recommendViewsOrder["PopularProductsView"])
            updateRecommendMargins()
        }

        matchedProductsViewModel.matchedProducts.observe(viewLifecycleOwner) { recommend ->
            val matchedProductsView = MatchedProductsView(requireContext())
                .apply {
                    val title = matchedProductsViewModel.matchedTitle.value
                    bindProducts(title, recommend)
                    isVisible = MatchedProductsViewModel.shouldShow(recommend)
                }
            bindRecommendView(matchedProductsView, recommendViewsOrder["MatchedProductsView"])
            updateRecommendMargins()
        }

        eventProductsViewModel.eventProducts.observe(viewLifecycleOwner) { recommendEvent ->
            val valrazoEventsView = EventProductsView(requireContext())
                .apply {
                    // Event views report their own impressions through the fragment-scoped
                    // SendLogsViewModel.
                    sendValraZoEventViewEvent = { eventId, location ->
                        valrazoEventViewModel.processIntent(SendLogsViewModel.ViewModelIntent.SendLogsEvent(eventId, location))
                    }
                    setData(recommendEvent)
                    isVisible =
                        EventProductsViewModel.hasVisibleEvents(recommendEvent)
                }
            bindRecommendView(valrazoEventsView, recommendViewsOrder["EventProductsView"])
            updateRecommendMargins()
        }

        specialGoodsViewModel.getGoods().observe(viewLifecycleOwner) {
            val specialPriceGoodsGroupView = SpecialPriceGoodsView(requireContext())
                .apply {
                    setData(it)
                    // Explicit match-parent width and wrap-content height, applied before the view
                    // is added to the container.
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    isVisible = SpecialPriceGoodsViewModel.hasItems(it)
                }
            bindRecommendView(specialPriceGoodsGroupView, recommendViewsOrder["SpecialPriceGoodsView"])
            updateRecommendMargins()
        }

        shoppingEventViewModel.shoppingEvent.observe(viewLifecycleOwner) {
            val shoppingEventView = ShoppingEventView(requireContext())
                .apply {
                    setData(it)
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    isVisible = ShoppingEventViewModel.shouldShow(it)
                }
            bindRecommendView(shoppingEventView, recommendViewsOrder["ShoppingEventView"])
            updateRecommendMargins()
        }
    }

    // Replaces the section with the same order tag and keeps the container sorted by order
    fun bindRecommendView(view: View, recommendViewsOrder: Int?) {
        // A section missing from recommendViewsOrder gets Int.MAX_VALUE and is placed after every
        // named section.
        val order = recommendViewsOrder ?: Int.MAX_VALUE

        // The tag is the only thing that identifies a section. Every child of the container must
        // carry an Int under this id, or the cast below fails.
        view.setTag(R.id.recommend, order)

        // Removes the earlier view of the same section first, so each order value appears at most
        // once.
        val existView = binding.containerRecommend.children.firstOrNull {
            it.getTag(R.id.recommend) == order
        }
        existView?.let {
            binding.containerRecommend.removeView(it)
        }

        // A hidden view is not added, so an empty result leaves the section removed.
        if (view.isVisible) {
            // Inserts before the first child with a larger order. Example: existing orders 1 and 4
            // with a new order 3 gives index 1, so the result is 1, 3, 4.
            var viewListIndex = binding.containerRecommend.children.indexOfFirst {
                order < (it.getTag(R.id.recommend) as Int)
            }

            // No larger order found means -1, so the view is appended at the end.
            viewListIndex = if (viewListIndex <= -1) binding.containerRecommend.childCount else viewListIndex
            binding.containerRecommend.addView(view, viewListIndex)
        }
    }

    private fun observeScrollReset() {
        selectedProductViewModel.selectedProduct.observe(viewLifecycleOwner) {
            // Any product selection change, including the first emission, scrolls smoothly back to
            // the top.
            binding.scrollView.smoothScrollTo(0, 0)
        }
        refreshViewModel.refresh.observe(viewLifecycleOwner) {
            // Nothing is done with the refresh event here; the view model (ProductDetailRefreshViewModel) only
            // fires it and has no acknowledgement to send back.
        }
        productDetailTriggerViewModel.trigger.observe(viewLifecycleOwner) {
            // Unlike the selection reset, this jump to the top is immediate.
            binding.scrollView.scrollY = 0
        }
    }

    fun observeLineVisibility() {
        selectedProductViewModel.products.observe(viewLifecycleOwner) {
            // Shows the line only when there is more than one product; the scroll listener below
            // writes the same view again on each scroll.
            binding.lineNoShadow.isVisible = it.size > 1
        }
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val isStickyHeaderShown = binding.layoutStickyHeader.height > 0
                // Example: scrollY 40 with a 48px header shows the shadow and hides the line;
                // scrollY 0 shows the line and hides the shadow.
                binding.shadow.isVisible = scrollY > 0 && isStickyHeaderShown
                binding.lineNoShadow.isVisible = scrollY < 1 && isStickyHeaderShown
            }
        )
    }

    private fun startCategoryExplore(category: Category) {
        // Skipped while detached, since requireContext would throw.
        if (context == null) return
        startActivity(
            createCategoryExploreIntent.newIntent(requireContext(), category.id, null, true, null)
        )
    }

    fun bindAdBanner(productDetail: ProductDetail) {
        // DA goods never show the middle banner and never request one.
        if (productDetail.goods?.isDa == true) {
            binding.adBandDaBanner.visibility = View.GONE
            return
        }
        // When the remote switch is off, nothing is loaded and the banner keeps whatever
        // visibility it already had.
        if (RemoteConfigManager.isAdBandProductDetailMiddleDaOnOff()) {
            bannerViewModel.loadBannerAd(AdPlacement.PRODUCT_DETAIL)
        }
    }

    fun bindIngredientFragment(productDetail: ProductDetail) {
        // The first lambda runs when the ingredient area becomes visible, sending both the tracker
        // impression and the appear log; the trailing lambda logs its disappearance.
        binding.ingredientFragment.setOnVisibilityChangedListener({
            myBraze.trackIngredientImpression(requireContext())
            logIngredientAreaAppear(productDetail)
        }) {
            logIngredientAreaDisappear(productDetail)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ProductDetailTabReviewIngredientBinding.inflate(inflater, container, false)
        // The layout binds directly to these two activity-scoped view models; the lifecycle owner
        // set below lets its LiveData expressions update.
        binding.setProductDetailViewModel(productDetailViewModel)
        binding.setReviewProductViewModel(productSelectionViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        // Inflated into a local first and assigned to the field before returning the root.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers that do not depend on a product are registered first. The product detail
        // observer then drives loading, and the section observers render the results.
        observeBusinessInformation()
        observeScrollReset()
        observeLineVisibility()

        // Each new product detail updates the product list, rebinds the ingredient listener,
        // reloads the sections and business info, and decides on the ad banner.
        productDetailViewModel.productDetailLiveData.observe(viewLifecycleOwner) { productDetail ->
            productSelectionViewModel.updateProducts(productDetail)
            bindIngredientFragment(productDetail)
            bindRecommendSections(productDetail)
            bindBusinessInfo(productDetail)
            bindAdBanner(productDetail)
        }
        // Registered after the product observer. LiveData delivers the latest value on
        // registration, so sections that already have data render at once.
        observeRecommendLists()
        bindBanner()
        setEffectFeeling()
    }

}

/** The product model carries no display-ad (DA) goods, so no goods of it is one. */
private val ProductDetailState.isDa: Boolean get() = false
