/*
 * Shows a home recommendation section as Compose content inside a fragment, and turns the view
 * model's events into stored layout positions, logging and screen launches. onCreateView draws the
 * section only for the Success state and passes viewModel::handleEvent as its dispatch callback.
 * onViewCreated then hooks a touch listener onto the enclosing ViewPager2's RecyclerView and
 * starts collecting events for the view's lifetime. Section coordinates saved from
 * GlobalPositioned events are what the touch listener reads to decide whether a touch began inside
 * the section.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.intent.OrderIntentFactory
import app.intent.ProductIntentFactory2

import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeOnlyValrazoRecommendationUiState
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeOnlyValrazoRecommendationViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.shopping.view.compose.OnlyValrazoRecommendationSection
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel

@AndroidEntryPoint
class HomeOnlyValrazoRecommendationSectionFragment : Hilt_HomeOnlyValrazoRecommendationSectionFragment() {

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    @Inject
    lateinit var createRecommendationHerbIntent: OrderIntentFactory

    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    private val viewModel by viewModels<HomeOnlyValrazoRecommendationViewModel>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the activities started by the click
        // handlers below.
        viewModel.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view lifecycle, so a pager that keeps the fragment but drops
            // its view does not leave a live composition behind.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the view lifecycle is below STARTED.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                // Any state other than Success composes nothing, so the section stays empty while
                // loading or on failure.
                when (uiState) {
                    is HomeOnlyValrazoRecommendationUiState.Success -> {
                        // The explicit cast is needed because a delegated property cannot be
                        // smart-cast.
                        val state = (uiState as HomeOnlyValrazoRecommendationUiState.Success)
                        Column(
                            modifier = Modifier.padding(bottom = 32.dp, top = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            OnlyValrazoRecommendationSection(
                                onlyValrazoRecommendation = state.recommendation,
                                dispatchEvent = viewModel::handleEvent,
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If no ViewPager2 ancestor is found, no listener is attached and touches behave normally.
        setupRecyclerTouchHandling(view)

        collectUiEffects()
    }

    private fun setupRecyclerTouchHandling(view: View) {
        val viewPager = view.findViewPager()
        // The pager's first RecyclerView child is its internal list; the safe cast yields null if
        // there is none.
        val recyclerView = viewPager?.children?.firstOrNull { it is RecyclerView } as? RecyclerView

        // Keeps the parent pager from taking over touches that start inside the section.
        val touchListener = object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Coordinates that are missing or detached count as outside, so the pager keeps
                // its normal handling.
                val isWithinBounds = viewModel.sectionCoordinates["only_valrazo"]
                    ?.takeIf { it.isAttached }
                    ?.run {
                        val bounds = boundsInWindow()
                        // Only the vertical range is checked, e.g. bounds 400 to 900 with rawY 650
                        // counts as inside.
                        e.rawY in bounds.top..bounds.bottom
                    } ?: false

                // Acting only on ACTION_DOWN means the request covers just the gesture that
                // started in the section, because a ViewGroup clears the flag on the next down
                // event.
                if (e.action == MotionEvent.ACTION_DOWN && isWithinBounds) {
                    rv.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false means the listener never consumes events, so items inside still
                // receive them.
                return false
            }

            // Left empty because this is only called after an intercept returns true, which never
            // happens here.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }
        recyclerView?.addOnItemTouchListener(touchListener)
        // The RecyclerView belongs to the pager and can outlive this view; without removal a new
        // listener would pile up each time the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                recyclerView?.removeOnItemTouchListener(touchListener)
            }
        })
    }

    /**
     * Walks up the parents recursively and returns the nearest ViewPager2, or null once the root
     * is reached.
     */
    private fun View.findViewPager(): ViewPager2? = when {
        parent is ViewPager2 -> parent as ViewPager2
        parent is View -> (parent as View).findViewPager()
        else -> null
    }

    private fun collectUiEffects() {
        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed but
        // continues while the view is only stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is ShoppingViewModel.ViewEvent.GlobalPositioned -> {
                        // The touch listener looks up these stored coordinates under the
                        // "only_valrazo" key.
                        viewModel.saveSectionCoordinates(event.section, event.layoutCoordinates)
                    }

                    is ShoppingViewModel.ViewEvent.ClickShoppingRecommendMore -> {
                        // The click is logged before either navigation branch runs.
                        logUiClick(deeplink = event.deeplink, uiName = event.trackingName)
                        // A deeplink takes priority; without one, an order screen is opened for
                        // the event's inventory, with a null experiment config passed as empty.
                        if (event.deeplink != null) {
                            internalLinkManager.openLink(requireContext(), Uri.parse(event.deeplink))
                        } else {
                            val intent = createRecommendationHerbIntent.createOrderIntent(
                                requireContext(), event.inventory, event.experimentConfig.orEmpty(), null, null
                            )
                            startActivity(intent)
                        }
                    }

                    is ShoppingViewModel.ViewEvent.ClickShoppingRecommendGoods -> {
                        // The product click is logged with its list index before the detail screen
                        // opens.
                        EventTracker.logTypedEvent(
                            requireContext(),
                            LogEvent.LogEventType.PRODUCT_CLICK,
                            event.goods.toLogBundle(event.trackingName, event.index),
                        )

                        val intent = createProductDetailIntent.newIntentForCode(
                            requireContext(), event.goods.itemId, event.trackingName, false
                        )
                        startActivity(intent)
                    }

                    is ShoppingViewModel.ViewEvent.ImpressionShoppingRecommendGoods -> {
                        // Impressions are only logged; nothing is opened.
                        EventTracker.logTypedEvent(
                            requireContext(),
                            LogEvent.LogEventType.PRODUCT_IMPRESSION,
                            event.goods.toLogBundle(event.trackingName, event.index),
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * With a deeplink the extras hold "value" set to that link, otherwise "event_name_hint" set to
     * "recommend_list_view"; "ui_name" is added in both cases.
     */
    private fun logUiClick(deeplink: String?, uiName: String) {
        val extras = if (deeplink != null) {
            bundleOf("value" to deeplink)
        } else {
            bundleOf("event_name_hint" to "recommend_list_view")
        }.apply {
            putString("ui_name", uiName)
        }
        EventTracker.logTypedEvent(
            requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            extras,
        )
    }

    companion object {}
}
