/*
 * Shows a Compose recommendation list inside a Fragment hosted by a ViewPager2. It sends clicks to
 * product, order or deep-link screens and logs click and impression events. The composable reports
 * its window coordinates to the view model through onGloballyPositioned. The touch listener
 * installed in onActivityCreated reads those coordinates so the pager's inner RecyclerView does
 * not intercept gestures that start over the list. onResume loads data only when
 * isRecommendEnabled is set, and the screen is composed only when the state has no error and holds
 * at least one recommendation.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.intent.OrderIntentFactory
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.home.view.recently.RecentlyProductIngredientSimilarScreen
import kr.co.dralero.valrazo.presentation.home.viewmodel.RecentlyProductIngredientSimilarViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.buildUiBundle
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

/**
 * Hilt injects the three lateinit factories in onAttach, so they must not be read before the
 * fragment is attached.
 */
@AndroidEntryPoint
class HomeRecentlyProductIngredientSimilarFragment :
    Hilt_HomeRecentlyProductIngredientSimilarFragment() {

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    lateinit var createRecommendationHerbIntent: OrderIntentFactory

    /**
     * Scoped to this fragment, this view model holds the layoutCoordinates that the Compose
     * content writes and the touch listener reads.
     */
    private val viewModel: RecentlyProductIngredientSimilarViewModel by viewModels()

    /**
     * This runs after onCreateView, so the ComposeView already exists. If no ancestor sits inside
     * a ViewPager2, or the pager has no RecyclerView child, no listener is installed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let { view ->
            // Keeps the enclosing ViewPager2 from taking over touches that start inside the composable's bounds
            findViewPager(view)?.let{findInnerRecyclerView(it)}?.let { recyclerView ->
                val touchListener = object : RecyclerView.OnItemTouchListener{
                    override fun onTouchEvent(
                        rv: RecyclerView,
                        e: MotionEvent
                    ) {
                    }

                    override fun onInterceptTouchEvent(
                        view: RecyclerView,
                        motionEvent: MotionEvent
                    ): Boolean {
                        // Only the vertical position is compared, and X is ignored. For example,
                        // with bounds top 400 and bottom 900, rawY 650 gives true and rawY 950
                        // gives false. Null or detached coordinates count as outside.
                        val isMotionInModelHere =
                            viewModel.layoutCoordinates
                                ?.takeIf { it.isAttached }
                                ?.let { it.boundsInWindow() }
                                ?.let { rect ->
                            motionEvent.rawY in rect.top..rect.bottom
                                } ?: false

                        // Only ACTION_DOWN sets the flag. Android clears it at the start of each
                        // new gesture, so it covers just the gesture that began over the list.
                        if ((motionEvent.action == MotionEvent.ACTION_DOWN) && isMotionInModelHere) {
                            recyclerView.requestDisallowInterceptTouchEvent(true)
                        }
                        // Returning false means the listener never claims the event, so the empty
                        // onTouchEvent is never used for it.
                        return false
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    }
                }
                recyclerView.addOnItemTouchListener(touchListener)
                // The listener sits on a view that belongs to the pager rather than this fragment.
                // It is removed when this fragment's view lifecycle ends, and each recreated view
                // adds its own.
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        recyclerView.removeOnItemTouchListener(touchListener)
                    }
                })
            }
        }
    }

    // Walks up the view hierarchy to the enclosing ViewPager2.
    private fun findViewPager(currentView: View?): ViewPager2? {
        if (currentView == null) return null
        // Recursion stops at the first view whose parent is a ViewPager2. It returns null once the
        // parent is no longer a View, which happens at the hierarchy root.
        if (currentView.parent is ViewPager2) return currentView.parent as ViewPager2
        return findViewPager(currentView.parent as? View)
    }

    private fun findInnerRecyclerView(viewPager2: ViewPager2): androidx.recyclerview.widget.RecyclerView? {
        // ViewPager2 lays out its pages with an internal RecyclerView child. The first child of
        // that type is the one whose intercepting this fragment suppresses.
        return viewPager2.children.find { it is androidx.recyclerview.widget.RecyclerView } as? androidx.recyclerview.widget.RecyclerView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView is returned instead of an inflated layout, so the whole UI is defined in
        // setContent.
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // remember keeps one lambda instance across recompositions, so
                // onGloballyPositioned does not receive a new callback each time uiState changes.
                val newLayoutPositionChange =
                    remember<(LayoutCoordinates) -> Unit>{
                        {
                            viewModel.updateLayoutCoordinates(it)
                        }
                    }
                // On error or an empty list nothing is composed. No new coordinates are then
                // reported, and the touch listener treats detached ones as outside.
                if (uiState.isError.not() && uiState.recommendations.isNotEmpty()) {
                    // Item clicks open product detail by numeric ID when hasProductId is true.
                    // Otherwise they open it by name using the same productKey string.
                    RecentlyProductIngredientSimilarScreen(
                        uiState = { uiState },
                        onShowMore = { redirectUrl ->
                            if(redirectUrl.isEmpty()){
                                // An empty redirectUrl falls back to the order screen, configured
                                // from remote config under the home-custom3 key. The click event
                                // below is logged in either branch, with the possibly empty URL.
                                startActivity(
                                    createRecommendationHerbIntent.createOrderIntent(
                                        requireContext(),
                                        "home-custom3",
                                        RemoteConfigManager.getRecommendHomeCustom3(),
                                        null,
                                        "product")
                                )
                            }
                            else{
                                // A non-empty redirectUrl is handed to the deep-link router as a
                                // parsed Uri.
                                internalLinkManager.handleDeepLink(requireContext(), Uri.parse(redirectUrl))
                            }
                            EventTracker.logTypedEvent(
                                    requireContext(),
                                    LogEvent.LogEventType.UI_CLICK,
                                    buildUiBundle
                                        (
                                        "recommend_home_custom3_more", "recommend_list_view",redirectUrl)
                                )
                        },
                        onItemClick = { recommendation, position ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.PRODUCT_CLICK,
                                recommendation.toLogBundle(
                                    "recommend_home_custom3",
                                    position
                                )
                            )

                            if (recommendation.hasProductId()) startActivity(
                                createProductDetailIntent.newIntent(
                                    requireContext(),
                                    recommendation.productKey().toInt(), null, "recommend_home_custom3", false
                                )
                            )
                            else startActivity(
                                createProductDetailIntent.newIntentForName(
                                    requireContext(),
                                    recommendation.productKey(), null, "recommend_home_custom3", false
                                )
                            )
                        },
                        onItemImpression = { recommendation, position ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.PRODUCT_IMPRESSION,
                                recommendation.toLogBundle(
                                    "recommend_home_custom3",
                                    position
                                )
                            )
                        },
                        onGloballyPositioned = { coordinates -> coordinates?.let(newLayoutPositionChange) }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The request is repeated on every resume, so returning to the page refreshes the list.
        // When isRecommendEnabled is false, nothing is requested and uiState keeps its current
        // value.
        viewModel.takeIf { it.isRecommendEnabled }?.processIntent(
            RecentlyProductIngredientSimilarViewModel.Intent.GetRecentlyProductIngredientSimilar
        )
    }

    companion object
}
