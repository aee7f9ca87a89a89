/*
 * Hosts a Compose list of recommended products inside a fragment and routes taps to a deep link,
 * an order screen or a product detail screen, logging each click and impression. The view model
 * supplies the UI state and also stores the list's layout coordinates, which the composable
 * reports through onGloballyPositioned. onResume asks the view model to load recommendations when
 * its flag is set. After the activity is created, the fragment finds the enclosing ViewPager2's
 * inner RecyclerView and adds a touch listener that checks those stored coordinates on each down
 * event; onDestroyView removes that listener again.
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
import androidx.core.view.descendants
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.intent.OrderIntentFactory
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.home.view.skintype.SkinTypeCategoryScreen
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeSkinTypeCategoryViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.log.buildUiBundle
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

@AndroidEntryPoint
class HomeSkinTypeCategorySectionFragment : Hilt_HomeSkinTypeCategorySectionFragment() {

    private val viewModel: HomeSkinTypeCategoryViewModel by viewModels()

    /**
     * Holds the RecyclerView and listener added in attachTouchInterceptor so onDestroyView can
     * remove exactly that pair; it is null while nothing is attached.
     */
    private var touchInterceptor: Pair<RecyclerView, RecyclerView.OnItemTouchListener>? = null

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createRecommendationHerbIntent: OrderIntentFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                // remember keeps one lambda instance across recompositions, so the positioned
                // callback passed down stays the same each time uiState changes.
                val onPositioned = remember {
                    { coordinates: LayoutCoordinates -> viewModel.updateLayoutCoordinates(coordinates) }
                }

                // Nothing is composed on error or with an empty list, so the view is empty, no
                // positioned callback fires and the stored layout coordinates are not updated.
                if (!uiState.isError && uiState.recommendations.isNotEmpty()) {
                    SkinTypeCategoryScreen(
                        uiState = { uiState },
                        onShowMore = { link ->
                            if (link.isNotEmpty()) {
                                // A non-empty link is parsed as a URI and handed to the router; an
                                // empty link falls back to the order intent below. The click is
                                // logged after either branch with the link as given, empty
                                // included.
                                internalLinkManager.handleDeepLink(
                                    requireContext(),
                                    Uri.parse(link)
                                )
                            } else {
                                val intent = createRecommendationHerbIntent.createOrderIntent(
                                    requireContext(),
                                    "home-custom2",
                                    RemoteConfigManager.getRecommendHomeSuggestion(),
                                    null,
                                    "product"
                                )
                                startActivity(intent)
                            }

                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.UI_CLICK,
                                buildUiBundle(
                                    "recommend_home_custom2_more",
                                    "recommend_list_view",
                                    link
                                )
                            )
                        },
                        onItemClick = { item, index ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.PRODUCT_CLICK,
                                item.toLogBundle("recommend_home_custom2", index)
                            )
                            if (item.hasProductId()) {
                                // Items with a product id open the detail screen by numeric key;
                                // others open it by item code in the else branch.
                                startActivity(
                                    createProductDetailIntent.newIntent(
                                        requireContext(),
                                        item.productKey().toInt(), null, "recommend_home_custom2", false
                                    )
                                )
                            } else {
                                startActivity(
                                    createProductDetailIntent.newIntentForCode(
                                        requireContext(),
                                        item.itemId, "recommend_home_custom2", false
                                    )
                                )
                            }
                        },
                        onItemImpression = { item, index ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEvent.LogEventType.PRODUCT_IMPRESSION,
                                item.toLogBundle("recommend_home_custom2", index)
                            )
                        },
                        onGloballyPositioned = onPositioned
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading only when showRecommendFlag is set means each return to the foreground can
        // refetch; when the flag is false the previous state stays as it is.
        if (viewModel.showRecommendFlag) {
            viewModel.processIntent(HomeSkinTypeCategoryViewModel.Intent.GetHomeSkinTypeRecommendations)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the view is not yet inside a ViewPager2, attachTouchInterceptor returns without
        // adding a listener and nothing retries later.
        view?.let { attachTouchInterceptor(it) }
    }

    override fun onDestroyView() {
        // The pager's RecyclerView can outlive this fragment's view, so the listener is removed
        // here to stop it firing for a destroyed view.
        touchInterceptor?.let { (recyclerView, listener) -> recyclerView.removeOnItemTouchListener(listener) }
        touchInterceptor = null
        super.onDestroyView()
    }

    // Keeps the pager from taking over touches that start on this section's horizontal list.
    private fun attachTouchInterceptor(view: View) {
        // Takes the first RecyclerView among the pager's descendants, which is ViewPager2's own
        // inner list; returns with nothing attached if no pager or list is found.
        val recyclerView = findViewPager(view)?.descendants?.filterIsInstance<RecyclerView>()?.firstOrNull() ?: return
        val listener =
            object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(view: RecyclerView, motionEvent: MotionEvent): Boolean {
                    // Only the vertical position is compared: with bounds top 400 and bottom 900,
                    // a down at rawY 650 counts and one at 950 does not. Missing or detached
                    // coordinates give false.
                    val isInBounds = viewModel.layoutCoordinates
                        ?.takeIf { it.isAttached }
                        ?.boundsInWindow()
                        ?.let { motionEvent.rawY in it.top..it.bottom }
                        ?: false
                    // Only a down event inside the bounds sets the flag, so the decision is made
                    // once at the start of each gesture.
                    if (motionEvent.action == MotionEvent.ACTION_DOWN && isInBounds) {
                        recyclerView.requestDisallowInterceptTouchEvent(true)
                    }
                    // Returning false leaves every event to normal dispatch; the listener never
                    // consumes touches, which is why onTouchEvent is empty.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            }
        recyclerView.addOnItemTouchListener(listener)
        touchInterceptor = recyclerView to listener
    }

    private fun findViewPager(view: View?): ViewPager2? {
        if (view == null) return null
        // Walks up the parent chain recursively until a direct parent is a ViewPager2; returns
        // null once the parent is not a View, as at the root.
        if (view.parent is ViewPager2) return view.parent as ViewPager2
        return findViewPager(view.parent as? View)
    }

    companion object
}
