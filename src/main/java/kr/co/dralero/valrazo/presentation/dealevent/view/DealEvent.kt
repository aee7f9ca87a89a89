/*
 * Hosts a caller-supplied WebView together with a scroll-to-top image in a RelativeLayout, and
 * loads the deal-event page whose address is built from the view model's UI state. Scroll changes
 * toggle the button and are reported to the view model, while a tap on the button scrolls to the
 * top and sends a ScrollTop event. A separate event flow drives a snack bar: DealEventState
 * renders DealEventSnackBar only for SnackBar events, and that composable re-shows itself whenever
 * the event id changes.
 */
package kr.co.dralero.valrazo.presentation.dealevent.view

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlinx.coroutines.flow.StateFlow

import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.common.extension.dpToPx
import kr.co.dralero.valrazo.presentation.dealevent.viewmodel.DealEventViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.PermissionSnackBarState as SnackbarState
import kr.co.valrazo.designsystem.component.snackbar.rememberPermissionSnackBarState

@Composable
fun DealEvent(
    viewModel: DealEventViewModel,
    modifier: Modifier = Modifier,
    webView: WebView,
) {
    // The update block below reads state.value, so Compose runs that block again each time the UI
    // state changes.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The factory runs once and adds the given webView as a child, so that view must not
        // already have a parent, or addView throws.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                // Scroll-to-top button, shown only while the web view is scrolled down
                val scrollTop = ImageView(context)
                val layoutParams = RelativeLayout.LayoutParams(40.dpToPx(), 40.dpToPx()).apply {
                    setMargins(0, 0, 16.dpToPx(), 10.dpToPx())
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.ALIGN_PARENT_END)
                }
                scrollTop.layoutParams = layoutParams
                scrollTop.setImageResource(R.drawable.fab)
                scrollTop.visibility = View.GONE

                val parentView = RelativeLayout(context)
                parentView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                parentView.gravity = Gravity.BOTTOM or Gravity.END

                webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                    scrollTop.visibility = run {
                        // Any downward offset, even one pixel, shows the button, and returning to
                        // exactly 0 hides it.
                        if (scrollY > 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                    viewModel.onScrolled(scrollY)
                }
                scrollTop.setOnClickListener {
                    webView.flingScroll(0, 0)
                    // scrollTo fires the scroll listener above when the offset changes, which
                    // hides the button and reports 0 to the view model.
                    webView.scrollTo(0, 0)
                    viewModel.sendEvent(DealEventViewModel.DealEventEvent.ScrollTop)
                }
                parentView.addView(webView)
                parentView.addView(scrollTop)

                return@AndroidView parentView
            },
            update = { relativeLayout ->
                (relativeLayout.getChildAt(0) as? WebView)?.let {
                    // getChildAt(0) is the web view because it is added before the button. The
                    // page stays blank until the state carries a non-empty url, and loadUrl runs
                    // again on every update pass.
                    if (state.value.url.isNotEmpty()) {
                        it.loadUrl(
                            buildDealEventUrl(state.value.url, state.value.id.toInt(), state.value.isPreview)
                        )
                    }
                }
            },
        )
    }
}

/**
 * For url ".../deal", id 12 and isPreview true, the result is ".../deal/12/preview"; with
 * isPreview false it is ".../deal/12".
 */
fun buildDealEventUrl(
    url: String,
    id: Int,
    isPreview: Boolean,
): String {
    if (url.isEmpty().not()) {
        return Uri.parse(url)
            .buildUpon()
            .run {
                appendPath(id.toString())
                if (isPreview) {
                    appendPath("preview")
                }
                build()
            }.toString()
    }
    // An empty base url yields an empty string rather than a bare path.
    return ""
}

@Composable
fun DealEventState(
    eventState: StateFlow<DealEventViewModel.ViewEvent?>,
    linkManager: DeepLinkRouter,
    bottomMargin: Dp = 0.dp,
) {
    val state = eventState.collectAsStateWithLifecycle()

    // A null event or any other event type renders nothing. The cast is repeated because
    // state.value is a property read, not a smart-castable local.
    if (state.value is DealEventViewModel.ViewEvent.SnackBar) {
        DealEventSnackBar(
            snackBar = state.value as DealEventViewModel.ViewEvent.SnackBar,
            linkManager = linkManager,
            bottomMargin = bottomMargin,
        )
    }
}

@Composable
fun DealEventSnackBar(
    snackBar: DealEventViewModel.ViewEvent.SnackBar,
    linkManager: DeepLinkRouter,
    bottomMargin: Dp,
) {
    val snackBarState: SnackbarState = rememberPermissionSnackBarState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Holds the first event across recompositions and changes only in the id check below, so the
    // displayed text, icon and link belong to the last event shown.
    var snackBarData by remember { mutableStateOf(snackBar) }

    HDSSnackBar(
        text = snackBarData.message,
        actionButtonText = snackBarData.actionLabel,
        icon = snackBarData.style,
        bottomMargin = bottomMargin,
        actionButtonClick = {
            snackBarData.linkUrl?.let {
                // Only links the router accepts as valrazo URIs open. Any other link, or a null
                // one, does nothing.
                if (linkManager.isValrazoUri(Uri.parse(it))) {
                    linkManager.openLink(context, Uri.parse(it))
                }
            }
        },
        state = snackBarState,
    )

    // Starts at 0, so on first composition any event with a nonzero id is shown, while an event
    // whose id is 0 is not.
    var id by remember {
        mutableStateOf(0L)
    }

    // Show the snack bar again only when an event with a new id arrives
    if (id != snackBar.id) {
        id = snackBar.id
        snackBarData = snackBar
        snackBarState.show()
    }
}
