/*
 * Shows the home screen's today-special-price section as a Compose view hosted in a fragment. The
 * fragment reads the view model's state and draws the screen only when there is no error and at
 * least one recommendation. Otherwise the view stays empty. Taps on "show more" and on items go
 * out through injected intent factories or the deep link router, and each click or impression is
 * logged through EventTracker. Data is requested again on every resume, but only when a view model
 * flag allows it.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.intent.OrderIntentFactory
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.home.view.specialPrice.TodaySpecialPriceScreen
import kr.co.dralero.valrazo.presentation.home.viewmodel.TodaySpecialPriceViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

@AndroidEntryPoint
class HomeTodaySpecialPriceFragment : Hilt_HomeTodaySpecialPriceFragment() {

    companion object

    /**
     * Scoped to this fragment, so the state survives configuration changes but is cleared when the
     * fragment is finally destroyed.
     */
    private val viewModel by viewModels<TodaySpecialPriceViewModel>()

    @Inject
    internal lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    internal lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    internal lateinit var createRecommendationHerbIntent: OrderIntentFactory

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is released when the
            // view is torn down, for example on the back stack, even while the fragment itself
            // lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Collection pauses while the view lifecycle is below STARTED, so no recomposition
                // happens in the background.
                val state by viewModel.state.collectAsStateWithLifecycle()

                // If this fails, nothing is composed, so an error or an empty list leaves the
                // section blank with no placeholder.
                if (!state.isError && state.recommendations.isNotEmpty()) {
                    // The "show more" click is logged after navigation in either branch.
                    TodaySpecialPriceScreen(uiState = { state }, onShowMore = {
                        if (it.isNotEmpty()) {
                            // A non-empty link is treated as an in-app deep link and routed from
                            // here.
                            val uri = Uri.parse(it)
                            internalLinkManager.handleDeepLink(requireContext(), uri)
                        } else {
                            // An empty link falls back to an order intent built from the
                            // "home-shopping" source and a remote config value, with both trailing
                            // arguments null.
                            val intent = createRecommendationHerbIntent
                                .createOrderIntent(
                                    requireContext(),
                                    "home-shopping",
                                    RemoteConfigManager.getRecommendHomeSuggestion(), null, null
                                )
                            startActivity(intent)
                        }
                        EventTracker.logTypedEvent(
                            requireContext(), LogEvent.LogEventType.UI_CLICK, bundleOf(
                                "ui_name" to "home_shopping_more",
                                "event_name_hint" to "recommend_list_view"
                            )
                        )
                    }, onItemClick = { recommendations, index ->
                        EventTracker.logTypedEvent(
                            requireContext(),
                            LogEvent.LogEventType.PRODUCT_CLICK,
                            logData = recommendations.toLogBundle("home_shopping", index)
                        )

                        if (recommendations.hasProductId()) {
                            // The product click is logged before navigation. Items with a product
                            // id open detail by their key converted with toInt; other items go by
                            // itemId below.
                            startActivity(
                                createProductDetailIntent.newIntent(
                                    requireContext(), recommendations.productKey().toInt(), null, "home_shopping", false
                                )
                            )
                        } else {
                            startActivity(
                                createProductDetailIntent.newIntentForCode(
                                    requireContext(), recommendations.itemId, "home_shopping", false
                                )
                            )
                        }
                    }, onItemImpression = { recommendations, index ->
                        EventTracker.logTypedEvent(
                            requireContext(),
                            LogEvent.LogEventType.PRODUCT_IMPRESSION,
                            logData = recommendations.toLogBundle("home_shopping", index)
                        )
                    }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only when this flag is set does each return to the foreground request fresh data;
        // otherwise the state keeps whatever it already holds.
        if (viewModel.isRecommendHomeShopping) {
            viewModel.processIntent(TodaySpecialPriceViewModel.Intent.GetTodaySpecialPrice)
        }
    }
}
