/*
 * Shows a Compose list of recommended products inside a fragment that lives in a ViewPager2 page,
 * and opens a deep link, an order screen or a product detail screen when the user taps, logging
 * each click and impression. The composable reports its layout coordinates to the view model, and
 * a touch listener on the pager's internal RecyclerView reads them back. For a gesture that starts
 * within the list's vertical bounds, the listener stops the pager from taking over the gesture.
 * The view is built in onCreateView, the listener is attached in onActivityCreated and removed in
 * onDestroyView, and onResume reloads data.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.intent.OrderIntentFactory
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.home.view.popular.NowPopularProductScreen
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeNowPopularProductViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeNowPopularProductViewModel.HomeNowPopularProductIntent
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.log.buildUiBundle
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager

/**
 * Hilt injects the three factory fields in onAttach, so they are ready before any click callback
 * can run.
 */
@AndroidEntryPoint
class HomeNowPopularProductFragment: Hilt_HomeNowPopularProductFragment() {

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createRecommendationHerbIntent: OrderIntentFactory

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    /**
     * Scoped to this fragment; it carries the state rendered by Compose and the layout coordinates
     * shared with the touch listener.
     */
    private val viewModel: HomeNowPopularProductViewModel by viewModels()

    /**
     * The host and listener are kept as a pair so onDestroyView can remove the exact listener from
     * the same RecyclerView it was added to.
     */
    private var touchListenerHost: RecyclerView? = null

    private var touchListener: RecyclerView.OnItemTouchListener? = null

    companion object

    private fun setupRecyclerTouchListener(view: View) {
        // 현재 위치 정보를 저장할 변수
        var isInComposeScope = false

        // Compose의 전체 영역을 감싸는 ViewPager2 찾기
        val viewPager = findParentViewPager(view)
        // ViewPager2 draws its pages through a RecyclerView child, so the listener goes on that
        // child. If no pager ancestor is found, this is null and nothing is attached.
        val parentRecyclerView = viewPager?.children?.firstOrNull { it is RecyclerView } as? RecyclerView

        val listener = object : RecyclerView.OnItemTouchListener {

            // Only the vertical axis is checked. With bounds top 400 and bottom 900, rawY 650
            // counts as inside and rawY 950 as outside. Missing or detached coordinates count as
            // outside.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // LayoutCoordinates가 있으면 해당 영역 내에 있는지 확인
                isInComposeScope = viewModel.layoutCoordinates?.takeIf { it.isAttached }?.let { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    e.rawY in bounds.top..bounds.bottom
                } ?: false

                // 현재 터치가 Compose 영역 내에 있고 ACTION_DOWN이면 RecyclerView의 인터셉트를 차단
                if (e.action == MotionEvent.ACTION_DOWN && isInComposeScope) {
                    // Asked only on ACTION_DOWN: the disallow flag then holds for the rest of that
                    // gesture, so the pager RecyclerView does not intercept while the composable
                    // handles the drag.
                    rv.requestDisallowInterceptTouchEvent(true)
                }

                // 이벤트는 소비하지 않고 그대로 전달
                return false
            }

            // Never called, because onInterceptTouchEvent always returns false and never claims
            // the gesture.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        }
        parentRecyclerView?.addOnItemTouchListener(listener)
        touchListenerHost = parentRecyclerView
        touchListener = listener
    }

    // 상위 ViewPager2 찾는 재귀 함수
    private fun findParentViewPager(view: View?): ViewPager2? {
        // Walks up through View parents until it finds a ViewPager2. It stops with null at the
        // first parent that is not a View, such as the window root.
        if (view == null) return null
        val parent = view.parent
        return if (parent is ViewPager2) {
            parent
        } else if (parent is View) {
            findParentViewPager(parent)
        } else {
            null
        }
    }

    /**
     * Runs after onCreateView, so the ComposeView exists. The pager search depends on that view
     * already sitting inside the pager's hierarchy.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let { setupRecyclerTouchListener(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val state = viewModel.state.collectAsStateWithLifecycle()
                // When there is an error or no recommendations, nothing is composed and the
                // ComposeView stays empty.
                if (state.value.isError.not() && state.value.recommendations.isNotEmpty()) {
                    // onGloballyPositioned is the only source of the coordinates read by the touch
                    // listener. A null value is ignored, so the last known bounds stay in the view
                    // model.
                    NowPopularProductScreen(
                        uiState = { state.value },
                        onShowMore = { link ->
                            val isInternalLink = link.isNotEmpty()

                            if (isInternalLink) {
                                // A non-empty link is routed as a deep link. Either way, the click
                                // is logged afterwards with the link, which may be empty.
                                internalLinkManager.handleDeepLink(
                                    context = requireContext(),
                                    uri = Uri.parse(link)
                                )
                            } else {
                                // An empty link falls back to an order screen whose target value
                                // comes from remote config.
                                val herbalHeartUrl =
                                    createRecommendationHerbIntent.createOrderIntent(
                                        requireContext(),
                                        "home-suggestion",
                                        RemoteConfigManager.getRecommendHomeSuggestion(),
                                        null,
                                        "product"
                                    )
                                startActivity(herbalHeartUrl)
                            }

                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.UI_CLICK,
                                buildUiBundle(
                                    uiName = "recommend_home_suggestion_more",
                                    eventNameHint = "recommend_list_view",
                                    deepLink = link
                                )
                            )
                        },
                        onItemClick = { content, index ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.PRODUCT_CLICK,
                                content.toLogBundle("recommend_home_suggestion", index)
                            )
                            if (content.hasProductId()) {
                                // The click is logged before navigating. When the content has a
                                // product id, its key is passed as an Int id; otherwise the same
                                // key goes to the name-based intent.
                                startActivity(createProductDetailIntent.newIntent(
                                    requireContext(), content.productKey().toInt(), null, "recommend_home_suggestion", false
                                ))
                            } else {
                                startActivity(createProductDetailIntent.newIntentForName(
                                    requireContext(), content.productKey(), null, "recommend_home_suggestion", false
                                ))
                            }
                        },
                        onItemImpression = { content, index ->
                            EventTracker.logTypedEvent(
                                requireContext(),
                                LogEventType.PRODUCT_IMPRESSION,
                                content.toLogBundle("recommend_home_suggestion", index)
                            )
                        },
                        onGloballyPositioned = { coordinates -> coordinates?.let { viewModel.updateLayoutCoordinates(it) } }
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // The listener is detached before super.onDestroyView, and both references are cleared so
        // the fragment holds no RecyclerView after its view is gone.
        touchListener?.let { touchListenerHost?.removeOnItemTouchListener(it) }
        touchListener = null
        touchListenerHost = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Products are re-requested on every resume, but only while the view model's flag allows
        // the suggestion section.
        if (viewModel.isShowRecommendSuggestion) {
            viewModel.processIntent(HomeNowPopularProductIntent.GetNowPopularProducts)
        }
    }
}
