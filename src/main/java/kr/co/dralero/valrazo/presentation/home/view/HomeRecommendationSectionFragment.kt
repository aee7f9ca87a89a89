/*
 * Renders the home recommendation section with Compose from a HomeViewModel shared with the parent
 * fragment, and sends clicks and impressions to EventTracker and to activity intents. The
 * section's layout coordinates are saved in the view model under "recommendation_section" through
 * the onGloballyPositioned callback given to RecommendationLayout. The touch listener attached in
 * onViewCreated reads those coordinates to tell whether a gesture began inside the section.
 * onResume asks the view model to load the shopping section, and onDestroyView detaches the
 * listener and clears the references kept since onViewCreated.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.descendants
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import app.intent.OrderIntentFactory
import app.intent.ProductIntentFactory2
import javax.inject.Inject
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationLayout
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationRow
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationSection
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeRecommendationUiState
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeViewModel
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent.LogEventType
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import androidx.core.os.bundleOf

@AndroidEntryPoint
class HomeRecommendationSectionFragment : Hilt_HomeRecommendationSectionFragment() {

    /**
     * Scoped to the parent fragment, so this fragment reads and writes the parent's HomeViewModel
     * instance; resolving it throws if this fragment is not hosted inside another fragment.
     */
    private val viewModel by viewModels<HomeViewModel>(ownerProducer = { requireParentFragment() })

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    @Inject
    lateinit var createRecommendationHerbIntent: OrderIntentFactory

    /**
     * Both fields are kept only so onDestroyView can remove exactly the listener that was added;
     * they stay null when no ViewPager2 ancestor or inner RecyclerView was found.
     */
    private var pagerRecyclerView: RecyclerView? = null
    private var sectionTouchListener: RecyclerView.OnItemTouchListener? = null

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle owner, so it ends with the
        // fragment's view and not with the fragment itself.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            // Only the Success state draws anything; any other state leaves the ComposeView empty,
            // and no coordinates are saved for it.
            if (viewModel.uiState is HomeRecommendationUiState.Success) {
                HomeRecommendationScreen(viewModel.uiState as HomeRecommendationUiState.Success) { coordinates ->
                    viewModel.saveSectionCoordinates("recommendation_section", coordinates)
                }
            }
        }
    }

    @Composable
    fun HomeRecommendationScreen(
        uiState: HomeRecommendationUiState.Success,
        onGloballyPositioned: (LayoutCoordinates) -> Unit
    ) {
        Column(
            modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            RecommendationSection(
                title = uiState.title,
                highlightKeywords = uiState.highlightKeywords,
                subTitle = uiState.subTitle,
                onMoreClick = {
                    EventTracker.logTypedEvent(
                        context = requireContext(),
                        event = LogEventType.UI_CLICK,
                        logData = bundleOf(
                            "ui_name" to "recommend_home_custom_more",
                            "event_name_hint" to "recommend_list_view",
                        )
                    )

                    startActivity(
                        createRecommendationHerbIntent.createOrderIntent(
                            requireContext(),
                            "home-custom",
                            RemoteConfigManager.getRecommendHomeCustom(), null, null
                        )
                    )
                },
                hasMore = uiState.reasonUserAction
            )

            // A blank name, such as "" or "  ", hides the reason row, while the header and the
            // list can still show.
            if (uiState.reasonProductName.isNotBlank()) {
                RecommendationRow(
                    thumbnails = uiState.reasonThumbnails,
                    reasonProductName = uiState.reasonProductName,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    reasonContent = uiState.reasonSortStandard,
                    reasonSubTitle = uiState.reasonSubTitle
                )
            }

            // With an empty list the layout is skipped, so this composition passes no new
            // coordinates to the view model.
            if (uiState.recommendations.isNotEmpty()) {
                RecommendationLayout(
                    requestId = uiState.requestId,
                    items = uiState.recommendations,
                    onItemClick = { item, position ->
                        EventTracker.logTypedEvent(
                            context = requireContext(),
                            event = LogEventType.PRODUCT_CLICK,
                            logData = item.toLogBundle("recommend_home_custom", position)
                        )

                        if (item.hasProductId()) {
                            // Items with a product id open the detail screen by their numeric key;
                            // all other items open it by their itemId code, with the same source
                            // tag.
                            startActivity(
                                createProductDetailIntent.newIntent(
                                    requireContext(),
                                    item.productKey().toInt(), null, "recommend_home_custom", false
                                )
                            )
                        } else {
                            startActivity(
                                createProductDetailIntent.newIntentForCode(
                                    requireContext(),
                                    item.itemId, "recommend_home_custom", false
                                )
                            )
                        }
                    },
                    onItemImpression = { item, position ->
                        EventTracker.logTypedEvent(
                            requireContext(),
                            LogEventType.PRODUCT_IMPRESSION,
                            item.toLogBundle("recommend_home_custom", position)
                        )
                    },
                    onGloballyPositioned = onGloballyPositioned
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a detail or order screen opened here.
        viewModel.loadShoppingSection()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        attachRecyclerTouchListener(view)
    }

    override fun onDestroyView() {
        // The pager's RecyclerView can outlive this fragment's view, so the listener is removed
        // here; otherwise it would keep reading this fragment's view model.
        sectionTouchListener?.let { pagerRecyclerView?.removeOnItemTouchListener(it) }
        sectionTouchListener = null
        pagerRecyclerView = null
        super.onDestroyView()
    }

    /**
     * 추천 섹션 영역에서 시작된 터치는 ViewPager2 의 RecyclerView 가 가로채지 않도록 한다
     * */
    private fun attachRecyclerTouchListener(view: View) {
        // Without a ViewPager2 ancestor or a RecyclerView inside it, nothing is attached and both
        // fields stay null.
        val pager = findViewPager(view)
        val recyclerView = pager?.descendants
            ?.filterIsInstance<RecyclerView>()
            ?.firstOrNull() ?: return

        val listener = object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ) {
            }

            // Always returns false, so the RecyclerView never claims the gesture through this
            // listener; its only effect is the disallow request on ACTION_DOWN.
            override fun onInterceptTouchEvent(
                view: RecyclerView,
                motionEvent: MotionEvent
            ): Boolean {
                val coordinates = viewModel.sectionCoordinates["recommendation_section"]

                // motionEvent.y is relative to the RecyclerView, so the RecyclerView's window
                // offset is added before comparing with the section's window bounds. For example,
                // an offset of 300 and a touch at y 50 give 350, which lies inside a section with
                // top 320 and bottom 700. Missing or detached coordinates give false.
                val isWithinSection = coordinates?.takeIf { it.isAttached }?.let {
                    val location = IntArray(2)
                    view.getLocationInWindow(location)
                    val bounds = it.boundsInWindow()
                    (motionEvent.y + location[1]) in bounds.top..bounds.bottom
                } == true

                if (motionEvent.action == MotionEvent.ACTION_DOWN && isWithinSection) {
                    // This is set while the down event is dispatched, so it applies to the rest of
                    // that gesture. It stops this RecyclerView and its parents from intercepting
                    // the gesture, so drags inside the section do not page the ViewPager2.
                    recyclerView.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }

            // Nothing to track here; the listener keeps no state of its own.
            override fun onRequestDisallowInterceptTouchEvent(
                disallowIntercept: Boolean
            ) {}
        }
        recyclerView.addOnItemTouchListener(listener)
        pagerRecyclerView = recyclerView
        sectionTouchListener = listener
    }

    /**
     * Recursively walks up the parent chain, starting with the given view's parent, and returns
     * the nearest ViewPager2. It returns null when a parent is not a View, as happens at the root.
     */
    private fun findViewPager(view: View?): ViewPager2? {
        if (view == null) return null
        if (view.parent is ViewPager2) return view.parent as ViewPager2
        return findViewPager(view.parent as? View)
    }

}
