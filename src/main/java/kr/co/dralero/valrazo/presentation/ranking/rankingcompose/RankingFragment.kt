/*
 * Hosts the ranking home screen as a Compose tree inside a fragment and turns every UI callback
 * from `RankingRoute` into navigation, analytics, or both. `rankingViewModel` supplies the screen
 * state and the `products` list that is handed to ranking detail screens. `appBarViewModel` is
 * shared with the parent fragment. Navigation goes through injected intent factories and
 * `startActivity`. Events go through `logEvent` or straight to `EventTracker`, and ad events also
 * go to `AdEventLogger`. Most click callbacks navigate first and then log, and every ad-specific
 * event is gated on a positive `adId`.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import database.UserDao
import logging.AppLogger
import app.intent.IdIntentFactoryM
import app.intent.ListOptionsIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.ThreeStringIntentFactory
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.dialog.DialogBuilder
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import xi.BrandEventModel
import xi.RankingProduct
import kr.co.dralero.valrazo.R
import app.ad.log.AdEvent
import app.ad.log.AdEventLogger

/**
 * Hilt fills the lateinit fields below before the fragment is attached; they are read only from
 * lifecycle methods and UI callbacks, so they are set by the time they are used.
 */
@AndroidEntryPoint
class RankingFragment : Hilt_RankingFragment() {

    /**
     * Builds the ranking detail intent from a theme id, an optional category id and a list of
     * items, as called from `showRankingTheme`.
     */
    @Inject
    lateinit var createComposeRankingDetailIntent: ListOptionsIntentFactory

    /**
     * Serves two screens: `openProductDetail` uses `newIntent` with a product id, and
     * `openGoodsDetail` uses `newIntentForCode` with a goods id.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createBrandIntent: IdIntentFactoryM

    /**
     * Opens `rankingRulesUrl` as a simple web page with a localized title; see
     * `openRankingIntroduction`.
     */
    @Inject
    lateinit var createHwaHaseSimpleWebActivityIntent: ThreeStringIntentFactory

    /**
     * Queried on each ad event so that `AdEvent` carries the current user id, or null when no user
     * row exists.
     */
    @Inject
    lateinit var userDao: UserDao

    /**
     * Resolves shortcut deep links inside the app instead of going through an external browser.
     */
    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    /**
     * Records the screen view once per view creation, from `onViewCreated`.
     */
    @Inject
    lateinit var logger: RankingViewTracker

    @Inject
    lateinit var rankingRulesUrl: String

    /**
     * Scoped to this fragment; its `uiState` gives the selected category for product events, and
     * its `products` are forwarded to ranking detail screens.
     */
    private val rankingViewModel: RankingViewModel by viewModels()

    /**
     * Owned by the parent fragment so app bar state is shared with it; `requireParentFragment`
     * throws if this fragment is not nested in another fragment.
     */
    private val appBarViewModel: AppBarViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    val pages: String = "main/home/ranking_home"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the view lifecycle rather than the fragment's, so it is disposed
        // when the view is destroyed even while the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
        setContent {
            MaterialTheme {
                // Each lambda below maps one UI action. Category title and "more" clicks pass an
                // empty list as `themes`, while preview title clicks pass
                // `rankingViewModel.products`. Category product events read the selected category
                // from `uiState` and fall back to 0 when the state is not
                // `CategoryUiState.Success`.
                RankingRoute(
                    viewModel = rankingViewModel,
                    appBarLayoutViewModel = appBarViewModel,
                    onShortcutClick = { shortcut ->
                        if (shortcut.isDeepLink) {
                            // Navigation is skipped for a null or empty link, but the brand
                            // shortcut log below still runs; `logBrandShortcutView` itself ignores
                            // null.
                            if (!shortcut.deepLink.isNullOrEmpty()) {
                                internalLinkManager.openInternalLink(
                                    context = requireContext(),
                                    uri = Uri.parse(shortcut.deepLink),
                                )
                            }

                            // Only links whose host is "brand" produce an event, so other
                            // deep-link shortcuts are opened without this log.
                            logBrandShortcutView(deepLink = shortcut.deepLink)
                        } else {
                            // Non-deep-link shortcuts open the ranking detail for their theme and
                            // category, carrying the current product list along.
                            showRankingTheme(
                                themeId = shortcut.themeId,
                                categoryId = shortcut.categoryId,
                                themes = rankingViewModel.products,
                            )
                        }

                        logThemeItemClick(englishName = shortcut.englishName)
                    },
                    onShortcutImpression = { shortcut ->
                        if (shortcut.isDeepLink) {
                            // Impressions are logged only for deep-link shortcuts; theme shortcuts
                            // record no impression.
                            logBrandShortcutImpression(deepLink = shortcut.deepLink)
                        }
                    },
                    onSelectCategory = { category ->
                        rankingViewModel.selectCategory(category)

                        EventTracker.logTypedEvent(
                            context = requireContext(),
                            event = LogEvent.LogEventType.PRODUCT_RANKING_FILTER_AND_SORT,
                            logData = bundleOf(
                                "ui_name" to "category_filter_option",
                                "category_id" to category.id
                            )
                        )
                    },
                    onCategoryRankingTitleClick = { category ->
                        showRankingTheme(
                            themeId = category.themeId,
                            categoryId = category.categoryId,
                            themes = emptyList(),
                        )
                        EventTracker.logTypedEvent(
                            context = requireContext(),
                            event = LogEvent.LogEventType.UI_CLICK,
                            logData = bundleOf(
                                "ui_name" to "category_theme_more_btn_top",
                                "event_name_hint" to "product_ranking_by_category_view",
                                "category_id" to category.id
                            )
                        )
                    },
                    onCategoryRankingMoreClick = { category ->
                        showRankingTheme(
                            themeId = category.themeId,
                            categoryId = category.categoryId,
                            themes = emptyList(),
                        )
                        EventTracker.logTypedEvent(
                            context = requireContext(),
                            event = LogEvent.LogEventType.UI_CLICK,
                            logData = bundleOf(
                                "ui_name" to "category_theme_more_btn_bottom",
                                "event_name_hint" to "product_ranking_by_category_view",
                                "category_id" to category.id
                            )
                        )
                    },
                    onCategoryProductClick = { product ->
                        openProductDetail(productId = product.product.id)

                        val state = rankingViewModel.uiState.value

                        val selectedCategoryId =
                            (state as? CategoryUiState.Success)?.selectedCategory?.id
                        EventTracker.logTypedEvent(
                            context = requireContext(),
                            event = LogEvent.LogEventType.PRODUCT_CLICK,
                            logData = buildCategoryProductBundle(
                                detail = product,
                                categoryId = selectedCategoryId ?: 0
                            )
                        )

                        logAdEvent(false, product)
                        logAdClick(product)

                    },
                    onCategoryProductImpression = { product ->
                        val state = rankingViewModel.uiState.value

                        val selectedCategoryId =
                            (state as? CategoryUiState.Success)?.selectedCategory?.id
                        EventTracker.logTypedEvent(
                            context = requireContext(),
                            event = LogEvent.LogEventType.PRODUCT_IMPRESSION,
                            logData = buildCategoryProductBundle(
                                detail = product,
                                categoryId = selectedCategoryId ?: 0
                            )
                        )
                        logAdEvent(true, product)
                        logAdImpression(product)
                    },
                    onPreviewClick = { ranking, product ->
                        if (ranking.type == Ranking.Type.SHOPPING) {
                            // Prefers the discount id over the product id. With discount id 55 and
                            // product id 10 the goods screen opens for 55; with no discount it
                            // opens for 10.
                            val productId = product.discount?.id ?: product.product.id
                            openGoodsDetail(goodsId = productId)
                            // This logs only when `discount` is non-null, so the fallback case
                            // above opens a goods screen without a click event.
                            logShoppingGoodsClick(detail = product)
                        } else {
                            // All non-shopping ranking types open the product detail screen and
                            // log a theme product click.
                            openProductDetail(productId = product.product.id)
                            logProductClick(ranking, product)

                            // An ad product in a category ranking records an extra
                            // recommended-product click on top of the generic product click, so
                            // one tap produces both events.
                            if (ranking.type == Ranking.Type.CATEGORY && product.adId > 0) {
                                logRecommendedProductClick(detail = product)
                            }
                        }
                        logAdEvent(false, product)
                        logAdClick(product)
                    },
                    onPreviewTitleClick = { ranking ->
                        showRankingTheme(
                            themeId = ranking.id,
                            categoryId = ranking.categoryId,
                            themes = rankingViewModel.products
                        )
                        logCategoryMoreClick(ranking.englishName)
                    },
                    onAllPreviewClick = { ranking ->
                        showRankingTheme(
                            themeId = ranking.id,
                            categoryId = ranking.categoryId,
                            themes = rankingViewModel.products
                        )
                    },
                    onBrandPreviewClick = { brand ->
                        openBrandDetail(brandId = brand.brand.id)
                        logBrandView(detail = brand)
                    },
                    onBrandTitleClick = { ranking ->
                        showRankingTheme(themeId = ranking.id, themes = rankingViewModel.products)
                        logCategoryMoreClick(ranking.englishName)
                    },
                    onError = { throwable ->
                        showDataReceiveFailDialog(throwable)
                    },
                    onPreviewImpression = { ranking, product, position ->
                        logAdEvent(true, product)
                        logAdImpression(product)
                        logProductImpression(ranking, product, position)
                    },
                    onRankChooseBannerClick = {
                        openRankingIntroduction()
                        logRankingDescriptionClick()
                    },
                    onPreviewTitleImpression = { ranking, index ->
                        logRankingThemeImpression(ranking, index)
                    },
                    requestDisallowInterceptTouchEvent = { disable ->
                        view?.parent?.requestDisallowInterceptTouchEvent(disable)
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a view rebuilt after returning from the back stack is
        // tracked again.
        trackRankingView()
    }

    private fun trackRankingView() {
        // Skipped when the fragment is detached and `context` is null.
        context?.let { context ->
            logger.trackRankingView(context, "main")
        }
    }

    private fun logBrandShortcutView(deepLink: String?) {
        deepLink?.let { link ->
            val uri = Uri.parse(link)

            if (uri.host == "brand") {
                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEvent.LogEventType.BRAND_VIEW,
                    bundleOf(
                        "ui_name" to "ranking_home_shortcut",
                        "item_id" to uri.getQueryParameter("id"),
                        "value" to deepLink
                    )
                )
            }
        }
    }

    /**
     * Same host check as `logBrandShortcutView`, but it logs a UI impression with a different
     * ui_name and without the raw link.
     */
    private fun logBrandShortcutImpression(deepLink: String?) {
        deepLink?.let { link ->
            val uri = Uri.parse(link)

            if (uri.host == "brand") {
                EventTracker.logTypedEvent(
                    requireContext(),
                    LogEvent.LogEventType.UI_IMPRESSION,
                    bundleOf(
                        "ui_name" to "ranking_brand_shortcut",
                        "item_id" to uri.getQueryParameter("id")
                    )
                )
            }
        }
    }

    /**
     * Writes a debug line to `AppLogger` and then sends the event. `requireContext` throws if the
     * fragment is detached, so this must be called only while attached.
     */
    private fun logEvent(event: LogEvent.LogEventType, data: Bundle) {
        AppLogger.tag("#####").log("${event.name}, $data")

        EventTracker.logTypedEvent(
            requireContext(),
            event,
            data
        )
    }

    /**
     * Used for non-shopping preview clicks; the payload comes from `buildProductBundle`.
     */
    private fun logProductClick(ranking: Ranking, detail: RankingProduct) {
        logEvent(
            LogEvent.LogEventType.PRODUCT_CLICK,
            buildProductBundle(ranking, detail)
        )
    }

    /**
     * The ui_name is derived from the ranking's English name; a ranking named "skin" gives
     * "skin_theme_product_item".
     */
    private fun buildProductBundle(ranking: Ranking, detail: RankingProduct): Bundle {
        return bundleOf(
            "ui_name" to "${ranking.englishName}_theme_product_item",
            "item_id" to detail.product.id,
            "ranking" to detail.rank,
            "item_type" to "product"
        ).apply {
            // The filter key is added only when the ranking has a filter, and it is stored as a
            // String here.
            ranking.filter?.let { putString("filter", it) }
        }
    }

    /**
     * Ad items are tagged with the recommended-ad ui_name, and all other items with the category
     * theme name.
     */
    private fun buildCategoryProductBundle(
        detail: RankingProduct,
        categoryId: Int,
    ): Bundle = bundleOf(
        "ui_name" to if (detail.isAd) {
            "ranking_recommended_product_ad_product_item"
        } else {
            "category_theme_product_item"
        },
        "item_type" to "product",
        "item_id" to detail.product.id,
    ).apply {
        // Ad items get neither ranking nor filter. For non-ad items the category id is stored as
        // an Int under "filter", unlike the String filter in `buildProductBundle`, and it is 0
        // when no category was selected.
        if (detail.isAd.not()) {
            putInt("ranking", detail.rank)
            putInt("filter", categoryId)
        }
    }

    /**
     * Only reached for ad products in category rankings; it carries no rank and no filter.
     */
    private fun logRecommendedProductClick(detail: RankingProduct) {
        logEvent(
            LogEvent.LogEventType.PRODUCT_CLICK,
            bundleOf(
                "ui_name" to "ranking_recommended_product_ad_product_item",
                "item_id" to detail.product.id,
                "item_type" to "product"
            )
        )
    }

    /**
     * With englishName "age" this logs ui_name "age_theme_more_btn" and event_name_hint
     * "product_ranking_by_age_view".
     */
    private fun logCategoryMoreClick(englishName: String?) {
        logEvent(
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "${englishName}_theme_more_btn",
                "event_name_hint" to "product_ranking_by_${englishName}_view"
            )
        )
    }

    /**
     * Shortcuts without an English name produce no click event.
     */
    private fun logThemeItemClick(englishName: String?) {
        if (englishName != null) {
            logEvent(
                LogEvent.LogEventType.UI_CLICK,
                bundleOf(
                    "ui_name" to "theme_item_$englishName",
                    "event_name_hint" to "product_ranking_by_${englishName}_view"
                )
            )
        }
    }

    /**
     * Nothing is logged when the ranking has no English name. Otherwise ui_name and index are
     * always set, and at most one extra key is chosen below.
     */
    private fun logRankingThemeImpression(ranking: Ranking, index: Int) {
        ranking.englishName?.let { englishName ->
            val data = bundleOf(
                "ui_name" to "${englishName}_theme",
                "index" to index
            )

            // The name "functionality" is checked before the type, so such a ranking always gets
            // the functionality value regardless of its type.
            if (ranking.englishName == "functionality") {
                data.apply {
                    putString("functionality", ranking.value)
                }
            } else {
                // Copied into a local so that the null check smart-casts; a SKIN ranking without a
                // skin type gets no extra key.
                val skinType = ranking.skinType
                if (skinType != null && ranking.type == Ranking.Type.SKIN) {
                    data.apply {
                        putString("skin", skinType)
                    }
                } else if (ranking.type == Ranking.Type.CATEGORY) {
                    data.apply {
                        putString("category_code", ranking.categoryCode)
                    }
                } else if (ranking.type == Ranking.Type.AGE) {
                    data.apply {
                        putString("age_group", ranking.value)
                    }
                }
            }

            logEvent(LogEvent.LogEventType.UI_IMPRESSION, data)
        }
    }

    /**
     * Goods rankings are logged by discount id through `logGoodsImpression`; all others use the
     * theme product bundle.
     */
    private fun logProductImpression(ranking: Ranking, detail: RankingProduct, index: Int) {
        if (ranking.isGoods) {
            logGoodsImpression(goodsId = detail.discount?.id, index = index)
        } else {
            logEvent(
                LogEvent.LogEventType.PRODUCT_IMPRESSION,
                buildProductBundle(ranking, detail).apply {
                    // `putString` replaces the ui_name that `buildProductBundle` set, so ad items
                    // are reported under the recommended-ad name while keeping rank and filter.
                    if (detail.isAd) {
                        putString("ui_name", "ranking_recommended_product_ad_product_item")
                    }
                }
            )
        }
    }

    /**
     * A goods item without a discount id logs nothing.
     */
    private fun logGoodsImpression(goodsId: Int?, index: Int) {
        goodsId?.let { id ->
            logEvent(
                LogEvent.LogEventType.PRODUCT_IMPRESSION,
                bundleOf(
                    "item_id" to id,
                    "index" to index,
                    "ui_name" to "ranking_home_goods_item",
                    "item_type" to "goods"
                )
            )
        }
    }

    /**
     * Like `logGoodsImpression`, this logs nothing when the item has no discount, and it reports
     * the discount id as the goods id.
     */
    private fun logShoppingGoodsClick(detail: RankingProduct) {
        detail.discount?.let { discount ->
            logEvent(
                LogEvent.LogEventType.PRODUCT_CLICK,
                bundleOf(
                    "ui_name" to "ranking_home_shopping_goods_item",
                    "item_id" to discount.id,
                    "ranking" to detail.rank,
                    "item_type" to "goods"
                )
            )
        }

    }

    /**
     * Called after `openBrandDetail` for brand preview clicks, with the brand's id and rank.
     */
    private fun logBrandView(detail: BrandEventModel) {
        logEvent(
            LogEvent.LogEventType.BRAND_VIEW,
            bundleOf(
                "ui_name" to "brand_theme_brand_item",
                "item_id" to detail.brand.id,
                "ranking" to detail.rank
            )
        )
    }

    private fun logRankingDescriptionClick() {
        logEvent(
            LogEvent.LogEventType.UI_CLICK,
            bundleOf("ui_name" to "ranking_description")
        )
    }

    /**
     * Non-ad items (adId 0 or less) are ignored. The user lookup runs on each call, and the same
     * `AdEvent` is built for clicks and impressions; only the logger method differs.
     */
    private fun logAdEvent(isImpressionEvent: Boolean, item: RankingProduct) {
        if (item.adId > 0) {
            val userId = userDao.selectAnyOne()?.id
            val adEvent = AdEvent(
                adId = item.adId,
                adName = "ad_ranking_recommend",
                adSubName = "ad_ranking_recommend_main_ranking",
                userId = userId
            )

            // Both paths pass the event's own `eventKey` alongside the event.
            if (isImpressionEvent) {
                AdEventLogger.logImpression(
                    requireContext(),
                    adEvent,
                    adEvent.eventKey
                )
            } else {
                AdEventLogger.logClick(requireContext(), adEvent, adEvent.eventKey)
            }
        }
    }

    /**
     * Mirrors the `AdEventLogger` click as an `EventTracker` event. Click callbacks call both this
     * and `logAdEvent(false, …)`, so each ad click is recorded twice, once per logger.
     */
    private fun logAdClick(detail: RankingProduct) {
        if (detail.adId > 0) {
            val bundle = bundleOf(
                "item_id" to detail.adId,
                "ad_name" to "ad_ranking_recommend",
                "ad_sub_name" to "ad_ranking_recommend_main_ranking"
            )
            logEvent(LogEvent.LogEventType.VALRAZO_AD_CLICK, bundle)
        }
    }

    /**
     * The impression counterpart of `logAdClick`, with the same payload keys and the same adId
     * gate.
     */
    private fun logAdImpression(detail: RankingProduct) {
        if (detail.adId > 0) {
            val bundle = bundleOf(
                "item_id" to detail.adId,
                "ad_name" to "ad_ranking_recommend",
                "ad_sub_name" to "ad_ranking_recommend_main_ranking"
            )
            logEvent(LogEvent.LogEventType.VALRAZO_AD_IMPRESSION, bundle)
        }
    }

    /**
     * Shows a generic failure message; the throwable's details are not shown to the user.
     */
    private fun showDataReceiveFailDialog(throwable: Throwable) {
        context?.let {
            // If `activity` is null, both comparisons are false and no dialog appears. The dialog
            // also appears only while the activity is neither finishing nor destroyed, which
            // prevents showing a window on a dead activity.
            if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                DialogBuilder(it)
                    .setMessage(getString(R.string.data_receive_fail))
                    .show()
            }
        }
    }

    private fun openBrandDetail(brandId: Int) {
        startActivity(createBrandIntent.createIntent(requireContext(), brandId))
    }

    /**
     * Opens the product screen by id, with fixed null and false values for the other factory
     * arguments.
     */
    private fun openProductDetail(productId: Int) {
        startActivity(createProductDetailIntent.newIntent(requireContext(), productId, null, null, false))
    }

    /**
     * `categoryId` defaults to null, which only the brand title click relies on. `themes` takes
     * either the view model's products or an empty list.
     */
    @Suppress("SameParameterValue")
    private fun showRankingTheme(themeId: Int, categoryId: Int? = null, themes: List<Any>) {
        startActivity(
            createComposeRankingDetailIntent.newIntent(requireContext(), themeId, categoryId, themes)
        )
    }

    /**
     * Opens the product screen in goods mode through the code-based intent; the id comes from the
     * shopping preview click.
     */
    private fun openGoodsDetail(goodsId: Int) {
        startActivity(createProductDetailIntent.newIntentForCode(requireContext(), goodsId, null, false))
    }

    /**
     * Shows the ranking rules page from the injected URL under a localized title.
     */
    private fun openRankingIntroduction() {
        startActivity(
            createHwaHaseSimpleWebActivityIntent.newIntent(
                requireContext(),
                rankingRulesUrl,
                getString(R.string.ranking_introduction_title),
                null
            )
        )
    }

    companion object
}
