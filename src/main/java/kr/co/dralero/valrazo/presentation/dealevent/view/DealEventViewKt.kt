/*
 * Builds a deal-event screen as a full-size column: a top bar, the event content shown through a
 * supplied WebView, and a state handler fed by the view model's screen state and the deep-link
 * router. Loading starts once, when a LaunchedEffect sends LoadDealEvent with the id and preview
 * flag. User actions go back to the view model as events. The top bar reads uiState in a
 * lifecycle-aware way.
 */
package kr.co.dralero.valrazo.presentation.dealevent.view

import android.webkit.WebView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kr.co.dralero.valrazo.presentation.dealevent.viewmodel.DealEventViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent
import kr.co.valrazo.designsystem.component.topBar.TopBarItem

@Composable
fun DealEventScreen(
    id: Int,
    isPreview: Boolean,
    viewModel: DealEventViewModel,
    linkManager: DeepLinkRouter,
    webView: WebView,
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        DealEventTopBar(
            viewModel = viewModel, modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        )

        DealEvent(
            viewModel, Modifier
                .fillMaxSize(), webView
        )

        DealEventState(viewModel.screenState(), linkManager)
    }

    // Keyed on Unit, so the load runs once when the screen enters composition; later
    // recompositions with a different id or isPreview do not reload.
    LaunchedEffect(
        Unit,
        block = {
            viewModel.onEvent(DealEventViewModel.DealEventEvent.LoadDealEvent(id, isPreview))
        }
    )
}

@Composable
fun DealEventTopBar(viewModel: DealEventViewModel, modifier: Modifier = Modifier) {

    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes the
    // bar.
    val topBarState = viewModel.uiState.collectAsStateWithLifecycle()

    // The share action is shown only when share information is available.
    if (topBarState.value.share != null) {
        val id = topBarState.value.id
        // The assertion relies on the null check above; id and share are captured here, so the
        // share click sends this composition's values.
        val share = topBarState.value.share!!
        TopBarComponent(
            modifier,
            navigationState = TopBarItem.Icon.Back {
                viewModel.onEvent(DealEventViewModel.DealEventEvent.BackClicked)
            },
            actionState = TopBarItem.Icon.Share {
                viewModel.onEvent(
                    DealEventViewModel.DealEventEvent.ShareClicked(
                        id,
                        share.title,
                        share.cliUrl,
                        share.webUrl,
                    )
                )
            }
        )
    } else {
        // With no share data, only the back button is shown, and it sends the same BackClicked
        // event.
        TopBarComponent(
            modifier,
            navigationState = TopBarItem.Icon.Back {
                viewModel.onEvent(DealEventViewModel.DealEventEvent.BackClicked)
            }
        )
    }
}
